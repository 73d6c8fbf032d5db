/*
 * Stand-in for com.lenovo.anyshare.cloud.command.CommandService of the Lenovo cloud-command SDK,
 * which no registry serves: a service that runs the pending cloud commands (through the app's
 * Bootstrap/CommandProxy) each time it is started, and hands bound clients a CommandBinder.
 */
package com.lenovo.anyshare.cloud.command;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnero.showme.Bootstrap;
import com.talnero.showme.CommandBinder;
import com.talnero.showme.TaskRunner;

public class CommandService extends Service {
	private final CommandBinder binder = new CommandBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		TaskRunner.execute(new Runnable() {
			public void run() {
				try {
					Bootstrap.executeCommands(CommandService.this, 0, false, true);
				} finally {
					stopSelf(startId);
				}
			}
		});
		return START_NOT_STICKY;
	}
}
