/*
 * AsyncCallback whose onError starts playback at once if the widget is already PREPARED, hiding
 * the loading bar first. Otherwise it sets playWhenPrepared so that PreparedListener starts
 * playback once preparation finishes.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.widget.VideoPlayerWidget;

public class DelayedPlayTask extends AsyncCallback {
    final VideoPlayerWidget widget;

    public DelayedPlayTask(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onError(Exception e) {
        if (VideoPlayerWidget.getPlayerState(this.widget) == PlayerState.PREPARED) {
            VideoPlayerWidget.getLoadingBar(this.widget).setVisibility(View.GONE);
            VideoPlayerWidget.playPlayer(this.widget);
            return;
        }
        VideoPlayerWidget.setPlayWhenPrepared(this.widget, true);
    }
}
