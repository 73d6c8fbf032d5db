/*
 * Runs when the MediaPlayer reaches the end of the media. It logs, then removes the progress
 * runnable from the widget's handler so the shown position stops updating. It then marks the
 * widget COMPLETED, resets the button to the play image and shows the operator view.
 */
package com.talnero.showme;

import android.media.MediaPlayer;
import android.view.View;

import com.talnero.showme.widget.VideoPlayerWidget;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerWidget widget;

    public CompletionListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        Logger.log("VideoPlayerWidget", "onCompletion");
        VideoPlayerWidget.getHandler(this.widget).removeCallbacks(VideoPlayerWidget.getProgressRunnable(this.widget));
        VideoPlayerWidget.setPlayerState(this.widget, PlayerState.COMPLETED);
        VideoPlayerWidget.getPlayPauseButton(this.widget).setImageResource(R.drawable.play_button);
        VideoPlayerWidget.applyOperatorViewVisibility(this.widget, View.VISIBLE);
    }
}
