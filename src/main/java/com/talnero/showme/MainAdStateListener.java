/*
 * Main screen's ad host. showAd makes the ad view visible. fadeOutAd queues the fade animation
 * with no delay and the view's removal with a longer delay, so the view disappears before it is
 * detached.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.main.AdView;
import com.talnero.showme.main.MainActivity;

public class MainAdStateListener implements AdStateListener {

    final MainActivity activity;

    public MainAdStateListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showAd() {
        AdView adView = (AdView) activity.findViewById(R.id.main_ad_view);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void fadeOutAd() {
        TaskRunner.exec(new AdFadeInTask(this), 0L, 0);
        TaskRunner.exec(new AdRemoveTask(this), 0L, 500);
    }
}
