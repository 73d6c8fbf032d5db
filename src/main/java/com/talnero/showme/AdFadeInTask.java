/*
 * Async step that runs a 400 ms alpha animation on the main screen's ad view, going from opaque to
 * transparent. Fill-after keeps the view transparent after the animation ends, until AdRemoveTask
 * detaches it.
 */
package com.talnero.showme;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.talnero.showme.main.AdView;

class AdFadeInTask extends AsyncCallback {

    final MainAdStateListener parent;

    AdFadeInTask(MainAdStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Exception e) {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(400L);
        animation.setFillAfter(true);

        AdView adView = (AdView) parent.activity.findViewById(R.id.main_ad_view);
        adView.startAnimation(animation);
    }
}
