package com.talnero.showme;

import android.content.Context;

/**
 * Values of the cloud config, as CloudConfigClient stored them (preferences file "cloud_config").
 */
public final class PrefUtils {
	static final String STORE = "cloud_config";

	private PrefUtils() {
	}

	public static String getString(Context context, String key, String defaultValue) {
		return new Preferences(context, STORE).getString(key, defaultValue);
	}

	/** "true"/"1" and "false"/"0" (any case); anything else gives defaultValue. */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		String value = getString(context, key, null);
		if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
			return true;
		} else if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
			return false;
		}
		return defaultValue;
	}
}
