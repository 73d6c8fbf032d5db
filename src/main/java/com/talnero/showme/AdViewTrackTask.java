package com.talnero.showme;

import com.talnero.showme.main.AdView;

public class AdViewTrackTask extends NamedTask {

    final AdView adView;

    public AdViewTrackTask(final AdView a, String s) {
        super(s);
        adView = a;
    }

    @Override
    public void execute() {
        try {
            ThumbnailLoader.prepare(AdView.getAd(adView));
            // The ad is marked ready only when its thumbnail is already cached; thumbnail errors
            // and runtime errors are swallowed.
            if (ThumbnailLoader.isCached(adView.getContext(), AdView.getAd(adView))) {
                ThumbnailLoader.setReady(AdView.getAd(adView), true);
            }
        } catch (ThumbnailException e) {
        } catch (RuntimeException e) {
        }
    }
}
