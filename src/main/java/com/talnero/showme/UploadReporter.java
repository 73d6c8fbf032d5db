package com.talnero.showme;

import android.content.Context;

/**
 * Keeps the time and outcome of the last usage-event upload in the Beyla settings.
 */
final class UploadReporter {
	private UploadReporter() {
	}

	static void report(Context context, boolean success, Exception error) {
		BeylaSettings settings = new BeylaSettings(context);
		settings.putLong(success ? "LAST_UPLOAD_SUCCESS" : "LAST_UPLOAD_FAIL", System.currentTimeMillis());
		if (!success && error != null) {
			Logger.w("EventUploader", "upload failed: " + error);
		}
	}
}
