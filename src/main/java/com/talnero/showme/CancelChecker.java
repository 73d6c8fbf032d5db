package com.talnero.showme;

class CancelChecker implements CancelPredicate {
    final ShareDialogFragment fragment;

    CancelChecker(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCancelled() {
        // Either dialog button sets this flag once a download is under way.
        return this.fragment.cancelled;
    }
}
