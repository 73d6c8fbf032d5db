package com.talnero.showme.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lenovo.anyshare.cloud.command.CommandService;
import com.talnero.showme.Logger;
import com.talnero.showme.ServiceBinder;
import com.talnero.showme.ServiceEvent;
import com.talnero.showme.StatisticsHelper;
import com.talnero.showme.TaskRunner;

/**
 * The app's background service, started with the int extra "StartType" (a ServiceEvent code):
 * a connectivity change syncs the cloud config; the end of ShareService or a system message runs
 * the pending cloud commands. It stops itself when the work is done.
 */
public class DefaultService extends Service {
	private static final String TAG = "DefaultService";
	private final ServiceBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final ServiceEvent event = intent == null ? null
				: ServiceEvent.fromCode(intent.getIntExtra("StartType", ServiceEvent.SysMsgRcv.getCode()));
		Logger.d(TAG, "started for " + event);
		if (event == ServiceEvent.ConnChange) {
			TaskRunner.execute(new Runnable() {
				public void run() {
					try {
						StatisticsHelper.reportStatus(DefaultService.this);
					} finally {
						stopSelf(startId);
					}
				}
			});
		} else {
			startService(new Intent(this, CommandService.class));
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}
}
