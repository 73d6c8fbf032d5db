/*
 * Named background task that prepares the view's ad files through AdFileLoader. It marks the ad
 * ready when its files are already cached. ThumbnailException and runtime errors are swallowed,
 * and the ad is then left unmarked.
 */
package com.talnero.showme;

import com.talnero.showme.main.AdView;

public class AdViewTrackTask extends NamedTask {

    final AdView adView;

    public AdViewTrackTask(final AdView adView, String name) {
        super(name);
        this.adView = adView;
    }

    @Override
    public void execute() {
        try {
            AdFileLoader.prepare(AdView.getAd(adView));
            if (AdFileLoader.isCached(adView.getContext(), AdView.getAd(adView))) {
                AdFileLoader.setReady(AdView.getAd(adView), true);
            }
        } catch (ThumbnailException e) {
        } catch (RuntimeException e) {
        }
    }
}
