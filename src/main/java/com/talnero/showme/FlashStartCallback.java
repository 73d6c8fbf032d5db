/*
 * Load callback that starts the flash view's progress timer once loading reports done. It does
 * nothing when the main screen no longer holds a flash view.
 */
package com.talnero.showme;

import com.talnero.showme.main.FlashView;
import com.talnero.showme.main.MainActivity;

public class FlashStartCallback implements LoadCallback {

    final MainActivity activity;

    public FlashStartCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        FlashView flash = (FlashView) activity.findViewById(R.id.main_flash);

        if (flash != null) {
            flash.startProgressTimer();
        }
    }
}
