package com.talnero.showme;

/**
 * Result-screen callbacks: retry calls onReset (replay), share calls onResult, exit calls
 * onStart (report and finish).
 */
public interface GameStateListener {

    public void onStart();
    public void onResult(boolean videoMode);
    public void onReset();
}
