/*
 * Async completion that finds the main screen's flash view and asks it to refresh its visibility.
 * If the lookup returns null, for example after SplashRemoveTask detached the view, nothing is
 * done.
 */
package com.talnero.showme;

import com.talnero.showme.main.FlashView;
import com.talnero.showme.main.MainActivity;

public class FlashHideCallback extends AsyncCallback {

    final MainActivity activity;

    public FlashHideCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Exception e) {
        FlashView flash = (FlashView) activity.findViewById(R.id.main_flash);

        if (flash != null) {
            flash.refreshVisibility();
        }
    }
}
