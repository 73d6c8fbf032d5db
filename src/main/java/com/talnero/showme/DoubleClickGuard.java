package com.talnero.showme;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops a click that comes within 500 ms of the previous accepted click on the same view.
 */
public final class DoubleClickGuard {
	private static final long INTERVAL = 500L;
	private static final Map<View, Long> lastClicks = new WeakHashMap<View, Long>();

	private DoubleClickGuard() {
	}

	public static synchronized boolean isDoubleClick(View view) {
		long now = SystemClock.elapsedRealtime();
		Long last = lastClicks.get(view);
		if (last != null && now - last < INTERVAL) {
			return true;
		}
		lastClicks.put(view, now);
		return false;
	}
}
