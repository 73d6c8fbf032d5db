/*
 * Tracked click handler that closes the video player activity outright, unlike the back handler,
 * which may first leave full screen.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.video.VideoPlayerActivity;

public class CloseClickListener extends TrackedClickListener {
    
    final VideoPlayerActivity activity;
    
    public CloseClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTrackedClick(View view) {
        activity.finish();
    }

}
