/*
 * Async step that fades the flash view from opaque to transparent over 400 ms. In the same pass it
 * starts the ad view's data load, so the ad follows the splash.
 */
package com.talnero.showme;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.talnero.showme.main.AdView;
import com.talnero.showme.main.FlashView;
import com.talnero.showme.main.MainActivity;

class SplashFadeOutTask extends AsyncCallback {

    final MainSplashCallback parent;

    SplashFadeOutTask(MainSplashCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Exception e) {
        FlashView flash = (FlashView) parent.activity.findViewById(R.id.main_flash);

        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(400L);
        animation.setFillAfter(true);
        flash.startAnimation(animation);

        AdView adView = (AdView) parent.activity.findViewById(R.id.main_ad_view);
        // The callback is set first because AdViewLoadCallback calls the view's ad callback to
        // fade the ad out when loading fails.
        adView.setAdCallback(MainActivity.getAdCallback(parent.activity));
        adView.getAndShowAdData();
    }
}
