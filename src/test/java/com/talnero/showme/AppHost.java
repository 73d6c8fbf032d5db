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
	/**
	 * Starts MainActivity from the launcher's intent, as a tap on the app's icon does. Frames come at the
	 * clock's pace (Robolectric would otherwise move the clock on at each frame an animation asks for).
	 */
	static org.robolectric.android.controller.ActivityController<com.talnero.showme.main.MainActivity> startMain() {
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(
				RuntimeEnvironment.getApplication(), com.talnero.showme.main.MainActivity.class.getName());
		return Robolectric.buildActivity(com.talnero.showme.main.MainActivity.class, launch).setup();
	}

	/** The texts of the visible TextViews under view, in drawing order. */
	static java.util.List<String> texts(android.view.View view) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		if (view.getVisibility() == android.view.View.VISIBLE) {
			if (view instanceof android.widget.TextView) {
				texts.add(((android.widget.TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/**
	 * Lets ms pass for the app: the worker pool runs in real time, the main looper in 20 ms steps, and
	 * each step draws a frame at the frame's time as the phone's ViewRootImpl does, so view animations advance.
	 */
	static void runFor(android.app.Activity activity, long ms) throws Exception {
		android.view.View root = activity.getWindow().getDecorView();
		android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1),
				Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
		java.lang.reflect.Field attachInfoField = android.view.View.class.getDeclaredField("mAttachInfo");
		attachInfoField.setAccessible(true);
		Object attachInfo = attachInfoField.get(root);
		for (long t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (attachInfo != null) {
				java.lang.reflect.Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
				drawingTime.setAccessible(true);
				drawingTime.setLong(attachInfo, android.os.SystemClock.uptimeMillis());
				root.draw(new android.graphics.Canvas(frame));
			}
		}
	}
}
