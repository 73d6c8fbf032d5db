/*
 * Async step that detaches the ad view from the main content frame. MainAdStateListener queues it
 * with a later delay value (500 versus 0), so it runs after the fade.
 */
package com.talnero.showme;

import android.widget.FrameLayout;

import com.talnero.showme.main.AdView;

class AdRemoveTask extends AsyncCallback {

    final MainAdStateListener parent;

    AdRemoveTask(MainAdStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Exception e) {
        FrameLayout container = (FrameLayout) parent.activity.findViewById(R.id.main_content);
        AdView adView = (AdView) parent.activity.findViewById(R.id.main_ad_view);
        container.removeView(adView);
    }
}
