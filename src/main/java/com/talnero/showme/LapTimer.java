/*
 * Tracks nanoseconds since start() and between successive lap() calls. Each lap moves the lap
 * baseline, while elapsedNanos keeps counting from start.
 */
package com.talnero.showme;

public final class LapTimer {
	private long startNanos;
	private long lastLapNanos;

	public LapTimer start() {
		startNanos = System.nanoTime();
		lastLapNanos = startNanos;
		return this;
	}

	public long lap() {
		long now = System.nanoTime();
		long lapNanos = (now - lastLapNanos);
		lastLapNanos = now;
		return lapNanos;
	}

	public long elapsedNanos() {
		return (System.nanoTime() - startNanos);
	}
}
