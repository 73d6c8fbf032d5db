/*
 * Single-method callback that delivers one boolean outcome to its caller.
 */
package com.talnero.showme;

public interface ResultCallback {
    void onResult(boolean result);
}
