/*
 * Measures wall time since start() with System.nanoTime and truncates the result to whole
 * milliseconds; start returns this so calls can be chained.
 */
package com.talnero.showme;

public final class ElapsedTimer {
	private long startNanos;
	private long lapNanos;

	public ElapsedTimer start() {
		startNanos = System.nanoTime();
		lapNanos = startNanos;
		return this;
	}

	public long elapsedMillis() {
		return ((System.nanoTime() - startNanos) / 1000 / 1000);
	}
}
