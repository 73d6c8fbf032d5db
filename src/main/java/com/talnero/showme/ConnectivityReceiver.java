package com.talnero.showme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the main screen for connectivity changes; each change runs ConnectivityChangeTask,
 * which syncs the cloud config when a network is up.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	final Context context;

	public ConnectivityReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		TaskRunner.execute(new ConnectivityChangeTask(this));
	}
}
