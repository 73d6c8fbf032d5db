/*
 * Single callback signalling that the splash screen is ready to leave.
 */
package com.talnero.showme;

public interface SplashCallback {

    public void onSplashReady();
}
