/*
 * Toggles playback from the widget's button: a playing MediaPlayer is paused, and anything else is
 * played through playPlayer. Each toggle is reported to GuideUtil as a pause or a play, but only
 * while the widget has an activity.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.widget.VideoPlayerWidget;

public class PlayPauseClickListener extends TrackedViewClickListener {
    final VideoPlayerWidget widget;

    public PlayPauseClickListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onTrackedViewClick(View view) {
        if (VideoPlayerWidget.getMediaPlayer(this.widget).isPlaying()) {
            VideoPlayerWidget.pausePlayer(this.widget);
            if (VideoPlayerWidget.getActivity(this.widget) != null) {
                GuideUtil.reportPause(VideoPlayerWidget.getActivity(this.widget));
                return;
            }
            return;
        }
        VideoPlayerWidget.playPlayer(this.widget);
        if (VideoPlayerWidget.getActivity(this.widget) != null) {
            GuideUtil.reportPlay(VideoPlayerWidget.getActivity(this.widget));
        }
    }
}
