/*
 * Handles the player's back control: when DeviceUtils.isVersion9Rom is true it closes the activity
 * at once; otherwise it first leaves full screen if the player widget is in it, and closes the
 * activity only when it is not.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.video.VideoPlayerActivity;

public class BackClickListener extends TrackedClickListener {
    
    final VideoPlayerActivity activity;
    
    public BackClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedClick(View view) {
        if (DeviceUtils.isVersion9Rom(activity)) {
            activity.finish();
        } else {
            if (VideoPlayerActivity.getPlayerWidget(activity).isFullscreen()) {
                VideoPlayerActivity.getPlayerWidget(activity).exitFullscreen();
            } else {
                activity.finish();
            }
        }
    }
    
}
