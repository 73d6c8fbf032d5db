package com.talnero.showme;

import android.content.Context;

/**
 * App-wide set-up, run once per application (ShowMeApplication, then ShareService.onCreate): the
 * application context, the app's manifest data and device id, the usage-event tracker with the
 * stored cloud config's switches and address, and the bootstrap registrations.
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
		ConfigLoader.load(context);
		Bootstrap.startBootstrap();
	}
}
