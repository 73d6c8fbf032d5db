/*
 * Refreshes the video widget's progress display, then posts the widget's progress runnable again
 * after 500 ms, so the update repeats for as long as it stays posted.
 */
package com.talnero.showme;

import com.talnero.showme.widget.VideoPlayerWidget;

public class ProgressRunnable
        implements Runnable
{
    final VideoPlayerWidget widget;

    public ProgressRunnable(VideoPlayerWidget videoPlayerWidget)
    {
        widget = videoPlayerWidget;
    }

    @Override
    public void run()
    {
        VideoPlayerWidget.refreshProgress(widget);
        VideoPlayerWidget.getHandler(widget).postDelayed(VideoPlayerWidget.getProgressRunnable(widget), 500L);
    }
}
