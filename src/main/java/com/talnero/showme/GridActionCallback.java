package com.talnero.showme;

import com.talnero.showme.video.VideoActivity;

/**
 * Runs right after a grid item started the video player: plays the slide-in transition and keeps
 * the background music going while the video screen is paused (the player handles it).
 */
public class GridActionCallback implements ActionCallback {

    final VideoActivity activity;

    public GridActionCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.enterAnimation();
        VideoActivity.setReleaseOnPause(activity, false);
    }
}
