package com.talnero.showme;


import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.talnero.showme.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start, not a test: Robolectric stands in for the phone. It starts the stub
 * server (stubs/server) and points the app's server setting ("showme.server") at it, starts the
 * manifest's launcher activity from its launcher intent as the phone does (AppHost), lets the main
 * looper run for a few seconds (-Dlaunch.seconds) while drawing the screen, prints the texts on
 * screen and writes target/screen.png.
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
		Activity activity = AppHost.launch();
		// AppHost draws each frame, as the phone's display does: view animations advance only
		// while they are drawn.
		AppHost.run(activity, Long.getLong("launch.seconds", 5L) * 1000 - 3000);
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		System.out.println("== " + activity.getClass().getName() + " shows:");
		for (String text : AppHost.texts(root)) {
			System.out.println("  " + text);
		}
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + png.getAbsolutePath());
		if (server != null) {
			server.stop();
		}
	}
}
