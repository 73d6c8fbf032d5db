package com.talnero.showme;

import android.content.Context;

/**
 * Applies the stored cloud config to the usage-event tracker: the page and event switches
 * ("beyla_page_use", "beyla_event_use") and the upload address ("beyla_server_url").
 */
public final class ConfigLoader {
	private ConfigLoader() {
	}

	public static void load(Context context) {
		ActivityTracker.setSwitches(PrefUtils.getBoolean(context, "beyla_page_use", true),
				PrefUtils.getBoolean(context, "beyla_event_use", true));
		EventUploader.setServerUrl(PrefUtils.getString(context, "beyla_server_url", null));
	}
}
