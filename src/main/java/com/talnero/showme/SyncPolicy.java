package com.talnero.showme;

import android.content.Context;

/**
 * Whether a launch should sync the cloud config: always on the first run, else at most every 4
 * hours after a success and every 10 minutes after a failure.
 */
public final class SyncPolicy {
	private final boolean sync;

	private SyncPolicy(boolean sync) {
		this.sync = sync;
	}

	public static SyncPolicy evaluate(Context context, boolean startup, boolean firstRun) {
		return new SyncPolicy(firstRun || (startup && limiter(context).shouldAttempt()));
	}

	public boolean shouldSync() {
		return sync;
	}

	static RateLimiter limiter(Context context) {
		return PrefsRateLimiter.create(context, "cloud_config", 4 * 3600 * 1000L, 10 * 60 * 1000L);
	}
}
