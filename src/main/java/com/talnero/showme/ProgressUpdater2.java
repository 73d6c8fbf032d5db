package com.talnero.showme;

import com.talnero.showme.widget.VideoPlayerWidget;

public class ProgressUpdater2
        implements Runnable
{
    final VideoPlayerWidget widget;

    public ProgressUpdater2(VideoPlayerWidget videoPlayerWidget)
    {
        widget = videoPlayerWidget;
    }

    @Override
    public void run()
    {
        VideoPlayerWidget.refreshProgress(widget);
        // Schedules the widget's progress runnable again after 500 ms. The loop continues until
        // that runnable is removed from the handler.
        VideoPlayerWidget.getHandler(widget).postDelayed(VideoPlayerWidget.getProgressRunnable(widget), 500L);
    }
}
