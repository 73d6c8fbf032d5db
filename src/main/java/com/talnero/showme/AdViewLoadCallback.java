/*
 * Background load for an ad view. execute fetches an ad into the view. onComplete then shows the
 * view if there was no error and an ad came back, and fades it out otherwise.
 */
package com.talnero.showme;

import com.talnero.showme.main.AdView;

public class AdViewLoadCallback extends TaskCallback {

    final AdView adView;

    public AdViewLoadCallback(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void execute() {
        AdView.setAd(adView, AdManager.fetchAd(adView.getContext()));
    }

    @Override
    public void onComplete(Exception e) {
        if (e == null && AdView.getAd(adView) != null) {
            AdView.invokeShowAdView(adView);
        } else {
            AdView.getAdCallback(adView).fadeOutAd();
        }
    }
}
