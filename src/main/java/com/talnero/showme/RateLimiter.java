/*
 * Gate for retried work: ask shouldAttempt first, then report the outcome.
 */
package com.talnero.showme;

public interface RateLimiter {

	boolean shouldAttempt();

	void recordResult(boolean success);

}
