package com.talnero.showme;

/**
 * Receives whether the player is now in full screen.
 */
public interface FullscreenListener {
    public void onFullscreenChanged(boolean fullscreen);
}
