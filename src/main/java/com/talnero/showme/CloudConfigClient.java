package com.talnero.showme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fetches the cloud config (feature switches, flash ad, usage-event address) from the server:
 * GET <server>/config/get?keys=k1,k2,...&app_id&app_ver&channel&device_id answers a JSON object
 * of key/value pairs; every pair is stored for PrefUtils. The outcome is recorded for SyncPolicy.
 */
public final class CloudConfigClient {
	private static final String TAG = "CloudConfigClient";
	/** A sync that is not forced is skipped within this time after a successful one. */
	private static final long MIN_INTERVAL = 60 * 1000L;
	private static long lastSuccess = 0;

	private CloudConfigClient() {
	}

	public static boolean sync(Context context, List keys, Runnable onDone) {
		return sync(context, true, keys, onDone);
	}

	/** Runs on the caller's thread (a worker); onDone runs there after a successful sync. */
	public static synchronized boolean sync(Context context, boolean force, List keys, Runnable onDone) {
		if (!force && System.currentTimeMillis() - lastSuccess < MIN_INTERVAL) {
			return true;
		}
		Uri uri = Uri.parse(ServerConfig.url("/config/get")).buildUpon()
				.appendQueryParameter("keys", TextUtils.join(",", keys))
				.appendQueryParameter("app_id", context.getPackageName())
				.appendQueryParameter("app_ver", String.valueOf(CommonUtils.getVersionCode(context)))
				.appendQueryParameter("channel", String.valueOf(AppConfig.channel))
				.appendQueryParameter("device_id", String.valueOf(AppConfig.deviceId))
				.build();
		boolean success = false;
		try {
			JSONObject json = new JSONObject(request(uri.toString(), null, null, 15000));
			Preferences store = new Preferences(context, PrefUtils.STORE);
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				store.putString(key, json.isNull(key) ? null : json.get(key).toString());
			}
			success = true;
			lastSuccess = System.currentTimeMillis();
		} catch (Exception e) {
			Logger.w(TAG, "cloud config sync failed: " + e);
		}
		SyncPolicy.limiter(context).recordResult(success);
		if (success) {
			ConfigLoader.load(context);
			if (onDone != null) {
				onDone.run();
			}
		}
		return success;
	}

	/** One HTTP exchange over HttpClient: GET when body is null, else a POST of body. */
	static String request(String url, String contentType, byte[] body, int timeoutMs) throws IOException {
		Map<String, String> headers = new HashMap<String, String>();
		if (contentType != null) {
			headers.put("Content-Type", contentType);
		}
		HttpResponse response = HttpClient.send(body == null ? "GET" : "POST", url, headers, body, timeoutMs, timeoutMs);
		if (response.getStatusCode() < 200 || response.getStatusCode() >= 300) {
			throw new IOException("HTTP " + response.getStatusCode() + " from " + url);
		}
		return response.getBody();
	}
}
