/*
 * Asks the media scanner to index the current video's file, lets a MediaScanCompletedListener
 * handle the result, and increments GuideUtil's share counter.
 */
package com.talnero.showme;

import android.media.MediaScannerConnection;
import android.view.View;

import com.talnero.showme.video.VideoPlayerActivity;

public class ShareClickListener extends TrackedViewClickListener {
    
    final VideoPlayerActivity activity;
    
    public ShareClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedViewClick(View view) {
        // A null MIME-type array lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(activity, 
                new String[]{VideoPlayerActivity.getVideoInfo(activity).path}, 
                null, new MediaScanCompletedListener(this));

        // The counter goes up on the click itself, before the scan finishes.
        GuideUtil.shareCount++;
    }
    
}
