/*
 * When the splash is ready, queues the flash fade-out with no delay and the flash removal with a
 * later delay. This is the same pattern as the ad fade-out.
 */
package com.talnero.showme;

import com.talnero.showme.main.MainActivity;

public class MainSplashCallback implements SplashCallback {

    final MainActivity activity;

    public MainSplashCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashReady() {
        TaskRunner.exec(new SplashFadeOutTask(this), 0L, 0);
        TaskRunner.exec(new SplashRemoveTask(this), 0L, 500);
    }
}
