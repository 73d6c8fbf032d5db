/*
 * Click listener that shows or hides the video widget's operator view. It goes through
 * applyOperatorViewVisibility, the same call CompletionListener uses to show that view.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.widget.VideoPlayerWidget;

public class ControlsToggleClickListener extends TrackedViewClickListener {
    final VideoPlayerWidget widget;

    public ControlsToggleClickListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onTrackedViewClick(View view) {
        // A visible operator view becomes gone. Any other visibility becomes visible.
        VideoPlayerWidget.applyOperatorViewVisibility(this.widget, VideoPlayerWidget.getOperatorView(this.widget).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
