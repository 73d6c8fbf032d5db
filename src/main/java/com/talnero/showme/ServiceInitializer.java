package com.talnero.showme;

import android.content.Context;

/**
 * App-wide set-up, run once per application (ShowMeApplication, then ShareService.onCreate): the
 * application context, the app's manifest data and device id, the usage-event tracker, and the
 * bootstrap registrations.
 */
public final class ServiceInitializer {
	private static Context initialized;

	private ServiceInitializer() {
	}

	public static synchronized void init(Context ctx) {
		Context context = ctx.getApplicationContext();
		if (initialized == context) {
			return;
		}
		initialized = context;
		AppContextHolder.init(context);
		AppConfig.init(context, null);
		AppConfig.deviceId = DeviceIdProvider.getDeviceId(context, null);
		ActivityTracker.init(context);
		Bootstrap.startBootstrap();
	}
}
