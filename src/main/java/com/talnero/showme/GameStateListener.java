package com.talnero.showme;

/**
 * Result-screen callbacks: retry calls onRetry (replay), share calls onResult, exit calls
 * onExit (report and finish).
 */
public interface GameStateListener {

    public void onExit();
    public void onResult(boolean videoMode);
    public void onRetry();
}
