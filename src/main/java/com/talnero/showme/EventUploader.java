package com.talnero.showme;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Pair;

import java.util.List;

/**
 * Stores usage events and uploads them in batches: at once when the home screen is entered or a
 * page is left, else once 20 events wait; after a successful upload it goes on while events remain.
 * Failed uploads back off (RetryPolicy).
 */
public class EventUploader {
	private static final String TAG = "EventUploader";
	private static final int BATCH_THRESHOLD = 20;
	private static EventUploader instance;
	private static String serverUrl;

	final Context context;
	volatile boolean uploading = false;
	final RetryPolicy retryPolicy = new RetryPolicy();
	final TokenProvider tokenProvider = new TokenProvider();

	private EventUploader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EventUploader getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new EventUploader(context);
		}
		return instance;
	}

	/** The cloud config's upload address; null or empty keeps the app's server. */
	public static synchronized void setServerUrl(String url) {
		serverUrl = url;
	}

	static synchronized String getServerUrl() {
		return serverUrl == null || serverUrl.length() == 0 ? ServerConfig.url("/beyla/upload") : serverUrl;
	}

	public void dispatchEvent(EventEntity event) {
		ContentValues values = new ContentValues();
		values.put("commit_id", event.getCommitId());
		values.put("sn", event.getSeqNumber());
		values.put("time", event.getTime());
		values.put("type", event.getType().getCode());
		values.put("name", event.getName());
		values.put("label", event.getLabel());
		values.put("value", event.getValue());
		List<Pair<String, String>> properties = event.getProperties();
		if (properties != null) {
			for (int i = 0; i < properties.size() && i < 8; i++) {
				values.put("name" + (i + 1), properties.get(i).first);
				values.put("value" + (i + 1), properties.get(i).second);
			}
		}
		EventDatabase.get(context).getWritableDatabase().insert("events", null, values);
	}

	public synchronized void scheduleTask(UploadAction action) {
		if (uploading) {
			return;
		}
		long count = DatabaseUtils.queryNumEntries(EventDatabase.get(context).getReadableDatabase(), "events");
		boolean upload;
		switch (action) {
		case IN_HOMEPAGE:
		case PAGE_OUT_EVENT:
		case DEFAULT:
			upload = count > 0;
			break;
		case CONTINUE_UPLOAD:
			upload = count > 0 && retryPolicy.failures == 0;
			break;
		default:
			upload = count >= BATCH_THRESHOLD;
			break;
		}
		if (upload) {
			uploading = true;
			TaskRunner.execute(new UploadTask(this));
		}
	}

	/** Waits longer after each failed upload in a row: 5 s doubling up to 5 min. */
	static class RetryPolicy {
		int failures = 0;

		synchronized long getDelayMillis() {
			return failures == 0 ? 0 : Math.min(5000L << Math.min(failures - 1, 6), 300000L);
		}

		long getTimeoutMillis() {
			return 15000L;
		}

		synchronized void onUploadResult(boolean success, Exception error) {
			failures = success ? 0 : failures + 1;
		}
	}

	/** The app token from the manifest (BEYLA_APPTOKEN), sent with each upload. */
	static class TokenProvider {
		String getToken() {
			return AppConfig.appToken;
		}
	}
}
