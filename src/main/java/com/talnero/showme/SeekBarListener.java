/*
 * Links a SeekBar to the video widget. Dragging pauses playback, each progress change shows the
 * matching time, and releasing the thumb seeks the player to the chosen position.
 */
package com.talnero.showme;

import android.widget.SeekBar;

import com.talnero.showme.widget.VideoPlayerWidget;

public class SeekBarListener
        implements SeekBar.OnSeekBarChangeListener
{
    final VideoPlayerWidget widget;

    public SeekBarListener(VideoPlayerWidget videoPlayerWidget)
    {
        widget = videoPlayerWidget;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Maps progress to milliseconds of the duration. Example: progress 250 of max 1000 on a
        // 120000 ms clip gives 30000.
        int position = (progress * VideoPlayerWidget.getMediaPlayer(widget).getDuration()) / seekbar.getMax();
        String timeText = VideoPlayerWidget.formatTimeOf(widget, position);
        VideoPlayerWidget.getTimeText(widget).setText(timeText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        VideoPlayerWidget.pausePlayer(widget);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        int currentPos;
        // The two ends are pinned to exactly 0 and the full duration, so integer division cannot
        // leave the end position short.
        if(seekbar.getProgress() == 0)
        {
            currentPos = 0;
        } else
        {
            if(seekbar.getProgress() == seekbar.getMax())
                currentPos = VideoPlayerWidget.getMediaPlayer(widget).getDuration();
            else
                currentPos = (seekbar.getProgress() * VideoPlayerWidget.getMediaPlayer(widget).getDuration()) / seekbar.getMax();
        }
        VideoPlayerWidget.seekPlayerTo(widget, currentPos);
    }
}
