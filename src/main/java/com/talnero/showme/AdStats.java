package com.talnero.showme;

/**
 * Reports the flash ad's showing and closing as usage events.
 */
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
