/*
 * Async completion that tells the flash view's splash callback the splash is ready, ignoring any
 * error passed in.
 */
package com.talnero.showme;

import com.talnero.showme.main.FlashView;

public class FlashCompleteCallback extends AsyncCallback {

    final FlashView flash;

    public FlashCompleteCallback(final FlashView flash) {
        this.flash = flash;
    }

    @Override
    public void onComplete(Exception e) {
        FlashView.getFlashCallback(flash).onSplashReady();
    }
}
