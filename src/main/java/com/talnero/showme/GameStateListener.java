package com.talnero.showme;

/**
 * Result-screen callbacks: retry calls onStart, share calls onResult, exit calls onReset.
 */
public interface GameStateListener {

    public void onStart();
    public void onResult(boolean videoMode);
    public void onReset();
}
