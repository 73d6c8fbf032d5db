package com.talnero.showme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.talnero.showme.service.ShareService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What Android does for the app and Robolectric leaves to its host. */
final class AppHost {
	private AppHost() {
	}

	/** Creates ShareService, as Android does on the first bindService, and hands its binder to binders. */
	static ShareService bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, ShareService.class);
		ShareService service = Robolectric.buildService(ShareService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, ShareService.class), service.onBind(intent));
		return service;
	}
}
