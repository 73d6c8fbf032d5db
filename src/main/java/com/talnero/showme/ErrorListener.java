/*
 * Logs every MediaPlayer error with its what and extra codes and handles none of them.
 */
package com.talnero.showme;

import android.media.MediaPlayer;

import com.talnero.showme.widget.VideoPlayerWidget;

public class ErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerWidget widget;

    public ErrorListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Logger.log("VideoPlayerWidget", "onError: what=" + what + ", extra=" + extra);
        switch (what) {
            default:
                // Returning false leaves the error unhandled, so MediaPlayer goes on to call the
                // completion listener.
                return false;
        }
    }
}
