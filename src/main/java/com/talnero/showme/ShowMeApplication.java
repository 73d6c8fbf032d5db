package com.talnero.showme;

import android.app.Application;

/**
 * Runs the app-wide set-up (ServiceInitializer) when the process starts: the main screen's start-up
 * task (usage events, cloud config, cloud commands) runs before ShareService is bound and needs it.
 */
public class ShowMeApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ServiceInitializer.init(this);
	}
}
