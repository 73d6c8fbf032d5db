/*
 * Logs every MediaPlayer info event with its what and extra codes; no code is acted upon.
 */
package com.talnero.showme;

import android.media.MediaPlayer;

import com.talnero.showme.widget.VideoPlayerWidget;

public class InfoListener implements MediaPlayer.OnInfoListener {
    final VideoPlayerWidget widget;

    public InfoListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        Logger.log("VideoPlayerWidget", "onInfo: what=" + what + ", extra=" + extra);
        switch (what) {
            default:
                // false tells MediaPlayer the event was not handled, so logging is the only
                // effect.
                return false;
        }
    }
}
