package com.talnero.showme;

import android.content.Context;

import org.json.JSONObject;

/**
 * The flash ad: read from the cloud config value "flash_ad" (see AdInfo), and its clicks reported
 * as usage events.
 */
public class AdManager {
	private static final String TAG = "AdManager";

	public static final LazyInstance<AdManager> sInstance = new LazyInstance<AdManager>() {
		protected AdManager create() {
			return new AdManager();
		}
	};

	/** The ad to show now, or null when there is none (or it is out of its time window). */
	public static AdInfo fetchAd(Context context) {
		String value = PrefUtils.getString(context, "flash_ad", null);
		if (value == null || value.length() == 0) {
			return null;
		}
		try {
			AdInfo ad = new AdInfo(new JSONObject(value));
			return ad.isActive(System.currentTimeMillis()) ? ad : null;
		} catch (Exception e) {
			Logger.w(TAG, "bad flash_ad value: " + e);
			return null;
		}
	}

	public void reportClick(AdInfo ad) {
		ActivityTracker.trackEvent(AppContextHolder.getContext(), "flash_ad_click", ad.id);
	}
}
