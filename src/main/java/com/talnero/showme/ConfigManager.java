package com.talnero.showme;

import android.content.Context;

/**
 * Service-lifetime holder of the cloud config refresh and of the download-record store.
 */
public class ConfigManager {
	private static ConfigManager instance;

	private final Context context;
	private final DownloadStore downloadStore;

	private ConfigManager(Context context) {
		this.context = context.getApplicationContext();
		this.downloadStore = new DownloadStore();
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new ConfigManager(context);
		}
	}

	public static synchronized void release() {
		instance = null;
	}

	public static synchronized ConfigManager getInstance() {
		return instance;
	}

	public static synchronized DownloadStore getDownloadStore() {
		return instance == null ? null : instance.downloadStore;
	}

	/** Whether a cloud config refresh is due (SyncPolicy's intervals). */
	public boolean isEnabled() {
		return SyncPolicy.limiter(context).shouldAttempt();
	}

	/** Syncs the cloud config; call it on a worker thread. */
	public void refresh() {
		CloudConfigClient.sync(context, false, ConfigKeys.getKeys(), null);
	}
}
