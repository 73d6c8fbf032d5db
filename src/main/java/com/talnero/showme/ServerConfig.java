package com.talnero.showme;

import android.text.TextUtils;

/**
 * The one setting for the app's servers (card list and packs, video token, cloud config, usage
 * events): the base address, read only here. The system property "showme.server" overrides the
 * default, so a run or a test can point the app at a local stub server.
 */
public final class ServerConfig {
	public static final String DEFAULT_BASE_URL = "https://api.example";

	private ServerConfig() {
	}

	/** The base address without a trailing "/", e.g. "https://api.example". */
	public static String getBaseUrl() {
		String base = System.getProperty("showme.server");
		if (TextUtils.isEmpty(base)) {
			return DEFAULT_BASE_URL;
		}
		return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
	}

	/** The base address followed by path, which starts with "/". */
	public static String url(String path) {
		return getBaseUrl() + path;
	}
}
