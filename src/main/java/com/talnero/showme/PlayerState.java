/*
 * The playback states a media player can be in.
 */
package com.talnero.showme;

public enum PlayerState {
    IDLE,
    STARTED,
    PAUSED,
    COMPLETED,
    PREPARED,
    PREPARING,
    STOPPED,
    INITIALED;

}
