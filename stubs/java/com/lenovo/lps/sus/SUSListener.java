/*
 * Stand-in for com.lenovo.lps.sus.SUSListener of the Lenovo SUS (self-update service) SDK, which
 * no registry serves: receives every SUS event on the main thread.
 */
package com.lenovo.lps.sus;

public interface SUSListener {
	void onUpdateNotification(EventType eventType, String message, Object extra);
}
