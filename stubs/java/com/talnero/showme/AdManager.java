/*
 * Stand-in for the ad service of the flash ad (its SDK can't be had): fetchAd asks the ad server at
 * the app's server setting (ServerConfig; the stub server's UpdateAndAd), GET <base>/app/ad/get, for
 * the ad its ad record describes (AdInfo's JSON; {} when there is none). Clicks are reported as
 * usage events.
 */
package com.talnero.showme;

import android.content.Context;

import org.json.JSONObject;

public class AdManager {
	private static final String TAG = "AdManager";

	public static final LazyInstance<AdManager> sInstance = new LazyInstance<AdManager>() {
		protected AdManager create() {
			return new AdManager();
		}
	};

	/** The ad to show now, or null when there is none, it is out of its time window or the server can't be reached. */
	public static AdInfo fetchAd(Context context) {
		try {
			JSONObject json = new JSONObject(HttpClient.send("GET", ServerConfig.url("/app/ad/get"), null, null, 15000, 15000)
					.getBody());
			if (!json.has("id")) {
				return null;
			}
			AdInfo ad = new AdInfo(json);
			return ad.isActive(System.currentTimeMillis()) ? ad : null;
		} catch (Exception e) {
			Logger.w(TAG, "no ad: " + e);
			return null;
		}
	}

	public void reportClick(AdInfo ad) {
		ActivityTracker.trackEvent(AppContextHolder.getContext(), "flash_ad_click", ad.id);
	}
}
