package com.talnero.showme;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hides the chooser, then either shares at once with a stored share URL or shows progress and
 * starts an upload.
 */
class PlatformClickListener extends TrackedItemClickListener {
    final ShareDialogFragment fragment;

    PlatformClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrackedItemClick(AdapterView grid, View view, int position, long id) {
        this.fragment.chooserView.setVisibility(View.INVISIBLE);
        // The tag holds the platform id that PlatformAdapter.getView stored.
        this.fragment.selectedPlatform = ((Integer) view.getTag()).intValue();
        GuideUtil.reportPlatformSelected(this.fragment.getActivity(), this.fragment.selectedChannel().toString());
        // A non-empty stored share URL skips the upload entirely.
        boolean isShared = !CommonUtils.isEmpty(this.fragment.videoData.shareUrl);
        if (isShared) {
            ShareDialogFragment.accessShareWith(this.fragment, this.fragment.videoData.shareUrl);
            this.fragment.dismiss();
            return;
        }
        this.fragment.progressView.setVisibility(View.VISIBLE);
        this.fragment.startUpload();
    }
}
