package com.talnero.showme;

import android.os.Build;

/**
 * The app's release channel and the device's ROM version.
 */
public final class ReleaseInfo {
	private ReleaseInfo() {
	}

	/** The channel from the manifest meta-data (BEYLA_CHANNEL or UMENG_CHANNEL); null before AppConfig.init. */
	public static String getChannel() {
		return AppConfig.channel;
	}

	/** The channel as the update service names it; "" when none is set. */
	public static String getChannelKey() {
		return AppConfig.channel == null ? "" : AppConfig.channel;
	}

	/** The version of the maker's own ROM on Lenovo devices; "" elsewhere, never null. */
	public static String getRomVersion() {
		if (!"lenovo".equalsIgnoreCase(Build.MANUFACTURER) || Build.VERSION.INCREMENTAL == null) {
			return "";
		}
		return Build.VERSION.INCREMENTAL;
	}
}
