/*
 * Runs when the media scanner finishes with the shared video. It submits a ScanErrorCallback
 * through TaskRunner, updates the player activity's VideoInfo and saves it through the history
 * manager, then reports the completed scan to GuideUtil.
 */
package com.talnero.showme;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.talnero.showme.video.VideoPlayerActivity;

class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    
    final ShareClickListener shareListener;
    
    MediaScanCompletedListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // ScanErrorCallback's onError shows the saved dialog on the player activity and updates
        // its left button.
        TaskRunner.execute(new ScanErrorCallback(this));
        // The upload flag 1 (saved) is set on the activity's VideoInfo and that same object is persisted.
        VideoPlayerActivity.getVideoInfo(shareListener.activity).upload = 1;
        VideoHistoryManager.getExistingInstance().updateVideo(VideoPlayerActivity.getVideoInfo(shareListener.activity));
        GuideUtil.reportScanComplete(shareListener.activity);
    }
    
}
