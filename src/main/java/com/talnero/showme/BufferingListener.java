/*
 * Logs the buffering progress that a MediaPlayer reports for the video player widget, and changes
 * no playback state.
 */
package com.talnero.showme;

import android.media.MediaPlayer;

import com.talnero.showme.widget.VideoPlayerWidget;

public class BufferingListener
        implements MediaPlayer.OnBufferingUpdateListener
{
    final VideoPlayerWidget widget;

    public BufferingListener(VideoPlayerWidget videoPlayerWidget)
    {
        widget = videoPlayerWidget;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaplayer, int percent)
    {
        // percent is the share of the media buffered so far, from 0 to 100.
        Logger.d("VideoPlayerWidget", "onBufferingUpdate percent=" + percent);
    }
}
