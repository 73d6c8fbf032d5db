/*
 * Click listener that hands a close click on an ad view to AdView.invokeCloseAd for that same
 * view.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.main.AdView;

public class AdCloseClickListener implements View.OnClickListener {

    final AdView adView;

    public AdCloseClickListener(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        AdView.invokeCloseAd(adView);
    }
}
