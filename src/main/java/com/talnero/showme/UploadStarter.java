package com.talnero.showme;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

/**
 * Fetches the video token only while videoToken is null, so later runs reuse it. The upload
 * starts only when an upload token is known; without one it fails as an upload with a bad token.
 */
class UploadStarter implements Runnable {
    final ShareDialogFragment fragment;

    UploadStarter(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.videoToken == null) {
            try {
                this.fragment.videoToken = PlayHttpUtils.fetchVideoToken(this.fragment.context, IdGenerator.deviceId(this.fragment.context), this.fragment.context.getPackageName());
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        // The rest runs on the main thread: the SDK reports a bad argument (no token, no file) at
        // once on the calling thread, and the result listener updates the dialog's views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                upload();
            }
        });
    }

    private void upload() {
        if (this.fragment.videoToken != null && !CommonUtils.isEmpty(this.fragment.videoToken.uploadToken)) {
            // Saved progress survives only if a cached file for this video still exists; otherwise
            // it restarts at 0.
            this.fragment.videoData.uploadProgress = this.fragment.hasUploadRecord(this.fragment.videoData.path) ? this.fragment.videoData.uploadProgress : 0.0f;
            this.fragment.progress = this.fragment.videoData.uploadProgress;
            this.fragment.startTime = System.currentTimeMillis();
            this.fragment.uploadManager.put(this.fragment.videoData.path, null, this.fragment.videoToken.uploadToken, this.fragment.uploadListener, this.fragment.buildUploadOptions());
        } else {
            // The saved progress stays as it was.
            this.fragment.progress = this.fragment.videoData.uploadProgress;
            this.fragment.uploadListener.complete(null, ResponseInfo.invalidToken("no upload token"), null);
        }
    }
}
