package com.talnero.showme;

import android.content.Context;

/**
 * Shows and cancels the app's cloud notifications (NotificationHelper).
 */
public interface NotificationProvider {
	void cancelNotification(Context context, int id);

	void showNotification(Context context, NotificationConfig config);
}
