/*
 * Stand-in for the ad service's statistics of the flash ad (its SDK can't be had): showing and
 * closing (with the time it was open) are reported as usage events.
 */
package com.talnero.showme;

public class AdStats {
	public static final LazyInstance<AdStats> tracker = new LazyInstance<AdStats>() {
		protected AdStats create() {
			return new AdStats();
		}
	};

	public void reportShow(AdInfo ad) {
		ActivityTracker.trackEvent(AppContextHolder.getContext(), "flash_ad_show", ad.id);
	}

	public void reportClose(AdInfo ad, long durationMs) {
		ActivityTracker.trackEvent(AppContextHolder.getContext(), "flash_ad_close", ad.id, durationMs);
	}
}
