package com.talnero.showme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.talnero.showme.service.ShareService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** What Android does for the app and Robolectric leaves to its host. */
final class AppHost {
	private AppHost() {
	}

	/** A phone with its storage mounted and 1 GiB free, which Robolectric leaves out. */
	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (java.io.File dir : new java.io.File[] { Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getFilesDir(), Environment.getDataDirectory() }) {
			ShadowStatFs.registerStats(dir, 262144, 262144, 262144);
		}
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
