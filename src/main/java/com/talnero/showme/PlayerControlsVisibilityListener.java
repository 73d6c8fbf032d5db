package com.talnero.showme;

import android.view.View;

import com.talnero.showme.video.VideoPlayerActivity;

/**
 * Swaps the player overlays whenever the player enters or leaves full screen.
 */
public class PlayerControlsVisibilityListener implements FullscreenListener {
    
    final VideoPlayerActivity activity;
    
    public PlayerControlsVisibilityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // In full screen, only the toggle view shows; out of it is the exact inverse, so the two
        // views never show together.
        if (fullscreen) {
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
