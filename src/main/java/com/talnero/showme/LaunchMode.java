package com.talnero.showme;

import android.content.Context;

/**
 * How the main screen was opened: from the launcher, from a push notification, or otherwise.
 * record keeps the last one and reports it as a usage event.
 */
public enum LaunchMode {
	FM_LAUNCHER, FM_PUSH, FM_UNKNOWN;

	public static void record(Context context, LaunchMode mode) {
		new Preferences(context).putString("LAUNCH_MODE", mode.name());
		ActivityTracker.trackEvent(context, "launch_mode", mode.name());
	}
}
