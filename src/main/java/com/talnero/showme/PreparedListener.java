/*
 * Called when the MediaPlayer finishes preparing. It marks the widget PREPARED and shows the
 * current position as formatted time. If DelayedPlayTask asked to play before preparation ended,
 * the playWhenPrepared flag makes this listener start playback and hide the loading bar.
 */
package com.talnero.showme;

import android.media.MediaPlayer;
import android.view.View;

import com.talnero.showme.widget.VideoPlayerWidget;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerWidget widget;

    public PreparedListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        Logger.log("VideoPlayerWidget", "onPrepared");
        VideoPlayerWidget.setPlayerState(this.widget, PlayerState.PREPARED);
        VideoPlayerWidget.getTimeText(this.widget).setText(VideoPlayerWidget.formatTimeOf(this.widget, VideoPlayerWidget.getMediaPlayer(this.widget).getCurrentPosition()));
        if (VideoPlayerWidget.isPlayWhenPrepared(this.widget)) {
            VideoPlayerWidget.playPlayer(this.widget);
            VideoPlayerWidget.getLoadingBar(this.widget).setVisibility(View.GONE);
        }
    }
}
