package com.talnero.showme;

/**
 * Fetches the video token only while shareInfo is null, so later runs reuse it. The download
 * starts only when a download URL is known.
 */
class DownloadStarter implements Runnable {
    final ShareDialogFragment fragment;

    DownloadStarter(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.shareInfo == null) {
            try {
                this.fragment.shareInfo = PlayHttpUtils.fetchVideoToken(this.fragment.context, IdGenerator.deviceId(this.fragment.context), this.fragment.context.getPackageName());
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        if (this.fragment.shareInfo != null && !CommonUtils.isEmpty(this.fragment.shareInfo.downloadUrl)) {
            // Saved progress survives only if a cached file for this video still exists; otherwise
            // it restarts at 0.
            this.fragment.videoData.savedProgress = this.fragment.isDownloaded(this.fragment.videoData.videoName) ? this.fragment.videoData.savedProgress : 0.0f;
            this.fragment.progress = this.fragment.videoData.savedProgress;
            this.fragment.startTime = System.currentTimeMillis();
            this.fragment.downloader.start(this.fragment.videoData.videoName, null, this.fragment.shareInfo.downloadUrl, this.fragment.downloadListener, this.fragment.buildDownloadRequest());
        }
    }
}
