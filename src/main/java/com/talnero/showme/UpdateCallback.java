/*
 * Told when an update check ends, through UpdateManager.reportFinished.
 */
package com.talnero.showme;

public interface UpdateCallback {
    public void onFinished();
}
