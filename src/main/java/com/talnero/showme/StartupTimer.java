package com.talnero.showme;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Launch timing: logs how long after the first screen of this process each screen was created.
 */
public class StartupTimer {
	private static final String TAG = "StartupTimer";
	private static long launchTime = 0;
	private final String name;

	public StartupTimer(Activity activity) {
		name = activity.getClass().getSimpleName();
	}

	public void record(long nowMs) {
		synchronized (StartupTimer.class) {
			if (launchTime == 0) {
				launchTime = nowMs;
			}
		}
		Logger.d(TAG, name + " created " + (nowMs - launchTime) + " ms after launch, uptime "
				+ SystemClock.uptimeMillis() + " ms");
	}
}
