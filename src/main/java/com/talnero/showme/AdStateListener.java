/*
 * Callbacks an ad view uses to ask its host to show it or fade it out.
 */
package com.talnero.showme;

public interface AdStateListener {

    public void showAd();
    public void fadeOutAd();
}
