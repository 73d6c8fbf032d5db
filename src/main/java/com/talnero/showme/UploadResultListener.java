/*
 * Completion handler for every upload attempt, including the no-token failure that UploadStarter
 * reports directly. While the fragment has an activity, it reports the result and stores the new
 * share URL and progress in videoData. It then either shares and closes the dialog or shows the
 * failure text.
 */
package com.talnero.showme;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadResultListener implements UpCompletionHandler {
    final ShareDialogFragment fragment;

    UploadResultListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        Logger.log("ShareDialogFragment", "key=" + key + ", info=" + info + ", reponse=" + response);
        // Once the fragment has no activity, nothing is reported or saved.
        if (this.fragment.getActivity() != null) {
            // Status -2 skips the report; any other code is reported with the same delta rule as
            // onPositiveClick.
            if (info.statusCode != -2) {
                long duration = System.currentTimeMillis() - this.fragment.startTime;
                float progressDelta = this.fragment.progress;
                if (progressDelta > this.fragment.videoData.uploadProgress) {
                    progressDelta -= this.fragment.videoData.uploadProgress;
                }
                GuideUtil.reportResult(this.fragment.getActivity(), info.error == null ? ResultStatus.SUCCESS : ResultStatus.FAILURE, this.fragment.videoData.name, progressDelta, duration);
            }
            boolean succeed = info.error == null;
            String shareUrl = "";
            if (succeed) {
                shareUrl = ShareDialogFragment.accessParseShareUrl(this.fragment, response);
            }
            // On failure shareUrl is cleared to "". The next platform click then uploads again,
            // because PlatformClickListener checks for an empty URL.
            this.fragment.videoData.shareUrl = shareUrl;
            // Saved progress is updated whatever the outcome, so UploadStarter can resume from it
            // while a record file exists.
            this.fragment.videoData.uploadProgress = this.fragment.progress;
            VideoHistoryManager.getExistingInstance().updateVideo(this.fragment.videoData);
            if (succeed) {
                ShareDialogFragment.accessShareWith(this.fragment, shareUrl);
                // dismissAllowingStateLoss lets the dialog close even if the activity has already
                // saved its state.
                this.fragment.dismissAllowingStateLoss();
                return;
            }
            // On failure the dialog stays open, and the progress view shows this text.
            this.fragment.statusText.setText(R.string.anyshare_play_video_share_failure);
        }
    }
}
