package com.talnero.showme;

import android.view.View;

import com.talnero.showme.video.VideoPlayerActivity;

/**
 * Swaps the player overlays whenever playback starts or stops.
 */
public class PlayerControlsVisibilityListener implements PlaybackStateCallback {
    
    final VideoPlayerActivity activity;
    
    public PlayerControlsVisibilityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // While playing, only the toggle view shows; paused is the exact inverse, so the two views
        // never show together.
        if (isPlaying) {
            VideoPlayerActivity.getFrameView(activity).setVisibility(View.GONE);
            VideoPlayerActivity.getBottomBar(activity).setVisibility(View.GONE);
            VideoPlayerActivity.getBackView(activity).setVisibility(View.GONE);
            VideoPlayerActivity.getToggleView(activity).setVisibility(View.VISIBLE);
        } else {
            VideoPlayerActivity.getFrameView(activity).setVisibility(View.VISIBLE);
            VideoPlayerActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
            VideoPlayerActivity.getBackView(activity).setVisibility(View.VISIBLE);
            VideoPlayerActivity.getToggleView(activity).setVisibility(View.GONE);
        }
    }
    
}
