/*
 * Decides whether an attempt is due by comparing the current time with the last success and
 * failure timestamps. These are stored through Preferences under "RB_" + name + ".SUCC" and
 * ".FAIL". recordResult must be called after each attempt to update them.
 */
package com.talnero.showme;

import android.content.Context;

/**
 * Not THREAD-SAFE!
 */
public class PrefsRateLimiter implements RateLimiter {

	private long successIntervalMs, failIntervalMs;
	private Context context;
	private String keyPrefix;
	
	public static RateLimiter create(Context context, String name, long succInterval, long failInterval) {
		return new PrefsRateLimiter(context, name, succInterval, failInterval);
	}
	
	protected PrefsRateLimiter(Context context, String name, long succInterval, long failInterval) {
		this.context = context;
		this.keyPrefix = name;
		this.successIntervalMs = succInterval;
		this.failIntervalMs = failInterval;
	}

	//=========================================================================
	//
	// RateLimiter interface
	//

	@Override
	public boolean shouldAttempt() {
		String succKey = "RB_" + keyPrefix + ".SUCC";
		String failKey = "RB_" + keyPrefix + ".FAIL";
		
		long now = System.currentTimeMillis();
		long succPass = (now - new Preferences(context).getLong(succKey, 0L));
		long failPass = (now - new Preferences(context).getLong(failKey, 0L));

		// The more recent outcome picks the interval. Example: success 10 s ago, failure 60 s ago
		// and a 30 s success interval give false. When neither timestamp is stored, both read 0,
		// the passes are equal, and the failure interval is compared against time since the epoch.
		boolean successIsLatest = (succPass < failPass);
		if (successIsLatest) {
			return (succPass > successIntervalMs);
		} else {
			return (failPass > failIntervalMs);
		}
	}

	@Override
	public void recordResult(boolean success) {
		String key = "RB_" + keyPrefix + (success ? ".SUCC": ".FAIL");
		new Preferences(context).putLong(key, System.currentTimeMillis());
	}

}
