package com.talnero.showme;

import com.qiniu.android.storage.UpCancellationSignal;

class CancelChecker implements UpCancellationSignal {
    final ShareDialogFragment fragment;

    CancelChecker(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCancelled() {
        // Either dialog button sets this flag once an upload is under way.
        return this.fragment.cancelled;
    }
}
