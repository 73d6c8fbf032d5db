package com.talnero.showme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.talnero.showme.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start, not a test: Robolectric stands in for the phone. It starts the stub
 * server (stubs/server) and points the app's server setting ("showme.server") at it, lets the app
 * bind its ShareService (AppHost), starts the manifest's launcher activity from its launcher intent, lets the main looper run for a few seconds
 * (-Dlaunch.seconds) while drawing the screen, prints the texts on screen and writes
 * target/screen.png.
 * Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// The app's servers are the stub server (stubs/server), unless -Dshowme.server names one.
		StubServer server = null;
		if (System.getProperty("showme.server", "").isEmpty()) {
			server = StubServer.start(0);
			System.setProperty("showme.server", server.baseUrl());
		}
		System.out.println("== servers: " + System.getProperty("showme.server"));
		AppHost.mountStorage();
		AppHost.bindServices();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		// The screen is drawn at every step with the frame's time, as the phone's ViewRootImpl does:
		// view animations advance only while they are drawn.
		java.lang.reflect.Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
		attachInfoField.setAccessible(true);
		Object attachInfo = attachInfoField.get(root);
		java.lang.reflect.Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		long seconds = Long.getLong("launch.seconds", 5L);
		for (long ms = 0; ms < seconds * 1000; ms += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawingTime.setLong(attachInfo, android.os.SystemClock.uptimeMillis());
			root.draw(new Canvas(screen));
		}
		System.out.println("== " + info.activityInfo.name + " shows:");
		printTexts(root);
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + png.getAbsolutePath());
		if (server != null) {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
