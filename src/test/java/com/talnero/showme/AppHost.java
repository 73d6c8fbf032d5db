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

	/** Lets the main looper run for ms (background tasks finish meanwhile), drawing each 50 ms frame. */
	static void run(android.app.Activity activity, long ms) throws Exception {
		runUntil(activity, ms, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		});
	}

	/**
	 * Lets the app run (workers in real time, the main looper in 50 ms steps, a frame drawn at each
	 * step so view animations advance) until done answers true or maxMs pass; returns done's answer.
	 */
	static boolean runUntil(android.app.Activity activity, long maxMs, java.util.concurrent.Callable<Boolean> done)
			throws Exception {
		android.view.View root = activity.getWindow().getDecorView();
		java.lang.reflect.Field attach = android.view.View.class.getDeclaredField("mAttachInfo");
		attach.setAccessible(true);
		for (long t = 0; t < maxMs && !done.call(); t += 50) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Object info = attach.get(root);
			if (info != null && root.getWidth() > 0) {
				java.lang.reflect.Field time = info.getClass().getDeclaredField("mDrawingTime");
				time.setAccessible(true);
				time.setLong(info, android.os.SystemClock.uptimeMillis());
				root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(),
						root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
			}
		}
		return done.call();
	}

	/** Starts the app from its launcher intent, as the phone does, and lets it settle for 3 s. */
	static android.app.Activity launch() throws Exception {
		mountStorage();
		bindServices();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		android.app.Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class), launch).setup().get();
		run(activity, 3000);
		return activity;
	}
}
