package com.talnero.showme;

/**
 * Receives whether playback is now running.
 */
public interface PlaybackStateCallback {
    public void onPlayingChanged(boolean isPlaying);
}
