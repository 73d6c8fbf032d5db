/*
 * Handles a click on an ad's enter control. It acts only when the ad's enter action has a nonzero
 * type. It then opens that action's target page, reports the click to AdManager and asks the
 * view's ad callback to fade the ad out.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.main.AdView;

public class AdEnterClickListener implements View.OnClickListener {

    final AdView adView;

    public AdEnterClickListener(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (AdView.getAd(adView).getEnterAction().getType() != 0) {
            PageLauncher.launch(adView.getContext(), AdView.getAd(adView).getEnterAction().getType(), AdView.getAd(adView).getEnterAction().getTarget());
            AdManager.sInstance.get("AdView.mEnterClickListener.onClick").reportClick(AdView.getAd(adView));
            AdView.getAdCallback(adView).fadeOutAd();
        }
    }
}
