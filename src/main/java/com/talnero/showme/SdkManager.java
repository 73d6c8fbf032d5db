/*
 * Shares one binding to ShareService among callers through a reference count. init raises the
 * count, then either posts the callback at once when the service is known, or queues it and binds
 * if no connection exists yet. The connection stores the service and runs the queued callbacks.
 * shutdown lowers the count and, at zero, unbinds and forgets the service and the queue. All
 * static state is guarded by the class lock.
 */
package com.talnero.showme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talnero.showme.service.ShareService;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the app's ShareService for the screens. Every screen calls init when it starts and
 * shutdown when it is destroyed; the service stays bound while any screen holds it, and each init
 * callback runs on the main thread once the service is connected.
 */
public final class SdkManager {
	private static final String TAG = "SdkManager";
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final List<SimpleCallback> pending = new ArrayList<SimpleCallback>();
	/**
	 * Counts init calls not yet matched by a shutdown; shutdown never takes it below zero.
	 */
	private static int refCount = 0;
	private static ShareService service;
	private static ServiceConnection connection;

	private SdkManager() {
	}

	public static synchronized void init(Context appContext, final SimpleCallback callback) {
		refCount++;
		if (service != null) {
			mainHandler.post(new Runnable() {
				public void run() {
					callback.onInitSuccess();
				}
			});
			return;
		}
		pending.add(callback);
		// Only the first init binds; later inits made while connecting just queue their callback.
		if (connection == null) {
			connection = new Connection();
			if (!appContext.bindService(new Intent(appContext, ShareService.class), connection, Context.BIND_AUTO_CREATE)) {
				Logger.e(TAG, "cannot bind ShareService");
			}
		}
	}

	public static synchronized void shutdown(Context appContext) {
		if (refCount == 0) {
			return;
		}
		refCount--;
		if (refCount == 0 && connection != null) {
			appContext.unbindService(connection);
			connection = null;
			service = null;
			pending.clear();
		}
	}

	public static synchronized MarkerInterface getController() {
		return service;
	}

	private static final class Connection implements ServiceConnection {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			List<SimpleCallback> callbacks;
			synchronized (SdkManager.class) {
				// A connection that shutdown has already dropped is ignored, so a late connect
				// cannot bring the service back after unbinding.
				if (connection != this) {
					return;
				}
				if (!(binder instanceof ShareServiceBinder)) {
					Logger.e(TAG, "ShareService gave no ShareServiceBinder: " + binder);
					return;
				}
				service = ((ShareServiceBinder) binder).getService();
				// The callbacks run on a copy outside the lock, so a callback can call init or
				// shutdown without changing the list being looped over.
				callbacks = new ArrayList<SimpleCallback>(pending);
				pending.clear();
			}
			for (SimpleCallback callback : callbacks) {
				callback.onInitSuccess();
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			synchronized (SdkManager.class) {
				// Only the service is cleared and the connection is kept, so inits made in the
				// meantime queue their callbacks for the next onServiceConnected of this
				// connection.
				service = null;
			}
		}
	}
}
