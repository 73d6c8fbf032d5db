/*
 * Toggles a VideoPlayerWidget between full screen and normal on each tracked click. Only entering
 * full screen is reported, through GuideUtil.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.widget.VideoPlayerWidget;

public class FullscreenClickListener extends TrackedViewClickListener {
    final VideoPlayerWidget widget;

    public FullscreenClickListener(VideoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onTrackedViewClick(View view) {
        // Only entering fullscreen is reported; exiting is not.
        if (VideoPlayerWidget.isFullscreenOf(this.widget)) {
            this.widget.exitFullscreen();
            return;
        }
        this.widget.enterFullscreen();
        // Without an activity the widget still enters full screen; only the report is skipped.
        if (VideoPlayerWidget.getActivity(this.widget) != null) {
            GuideUtil.reportFullscreen(VideoPlayerWidget.getActivity(this.widget));
        }
    }
}
