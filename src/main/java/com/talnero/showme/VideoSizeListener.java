/*
 * Logs each video size change that a MediaPlayer reports for the video player widget, and changes
 * nothing else.
 */
package com.talnero.showme;

import android.media.MediaPlayer;

import com.talnero.showme.widget.VideoPlayerWidget;

public class VideoSizeListener
        implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayerWidget widget;

    public VideoSizeListener(VideoPlayerWidget videoPlayerWidget) {
        this.widget = videoPlayerWidget;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
        // Width and height may be 0 when there is no video or the size is not yet known.
        Logger.d("VideoPlayerWidget", "onVideoSizeChanged: width=" + width + ", height=" + height);
    }
}
