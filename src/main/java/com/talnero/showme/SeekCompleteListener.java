/*
 * Logs each finished seek and then always resumes playback through playPlayer, whatever the player
 * was doing before the seek.
 */
package com.talnero.showme;

import android.media.MediaPlayer;

import com.talnero.showme.widget.VideoPlayerWidget;

public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoPlayerWidget widget;

    public SeekCompleteListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        Logger.log("VideoPlayerWidget", "onSeekComplete");
        VideoPlayerWidget.playPlayer(this.widget);
    }
}
