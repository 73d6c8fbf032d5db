/*
 * Runs three launches against the stub server, quitting between them. The first launch fetches the
 * ad and caches its image for later, without showing it. The second launch shows the cached ad,
 * and Back removes the ad view. The third shows it again; a tap on the image starts a VIEW intent
 * for the ad page and removes the ad view. Each launch binds the services anew, and each quit
 * destroys the activity and then the service by hand.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.service.ShareService;
import com.talnero.showme.stub.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The flash ad after the splash, from the ad record of the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashAdTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Started in the test and stopped in stopServer, which also clears the server-URL property.
	 */
	StubServer server;
	/**
	 * The service bound by the latest launch; quit destroys it.
	 */
	ShareService service;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("showme.server");
	}

	@Test
	public void adIsFetchedForTheNextLaunchThenShownClosedByBackAndOpensItsTargetOnATap() throws Exception {
		File data = AppHost.serverData(tmp.getRoot());
		// No pack news, so that no card popup takes the Back key.
		for (File pack : new File(data, "cards").listFiles((dir, name) -> name.endsWith(".properties"))) {
			pack.delete();
		}
		server = StubServer.start(0, data);
		System.setProperty("showme.server", server.baseUrl());
		AppHost.mountStorage();

		final ActivityController<MainActivity> first = launch();
		// getAdFile with false returns non-null once the image fetched for the ad record is stored
		// locally.
		assertTrue("the image fetched for the next launch", AppHost.runUntil(first.get(), 10000,
				() -> AdFileLoader.getAdFile(AdManager.fetchAd(first.get()), false) != null));
		// The image was not cached when this screen started, so the ad view must not be visible.
		assertNotEquals("not cached yet: not shown", View.VISIBLE, first.get().findViewById(R.id.main_ad_view).getVisibility());
		quit(first);

		ActivityController<MainActivity> second = launch();
		final MainActivity main = second.get();
		// The second launch finds the image cached and shows the ad.
		assertTrue(AppHost.runUntil(main, 10000, () -> main.findViewById(R.id.main_ad_view).getVisibility() == View.VISIBLE));
		assertNotNull(((ImageView) main.findViewById(R.id.ad_full_image)).getDrawable());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back removes the ad view from the layout, not merely hiding it, so findViewById returns
		// null.
		assertTrue(AppHost.runUntil(main, 2000, () -> main.findViewById(R.id.main_ad_view) == null));
		quit(second);

		final MainActivity third = launch().get();
		assertTrue(AppHost.runUntil(third, 10000, () -> third.findViewById(R.id.main_ad_view).getVisibility() == View.VISIBLE));
		third.findViewById(R.id.ad_full_image).performClick();
		Intent page = shadowOf(third).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The ad's target page is served by the stub server.
		assertEquals(server.baseUrl() + "/app/ad/files/welcome.html", page.getDataString());
		assertTrue(AppHost.runUntil(third, 2000, () -> third.findViewById(R.id.main_ad_view) == null));
	}

	/**
	 * Each launch binds anew, because quit destroyed the previous service.
	 */
	ActivityController<MainActivity> launch() {
		service = AppHost.bindServices();
		return AppHost.startMain();
	}

	void quit(ActivityController<MainActivity> main) throws Exception {
		main.pause().stop().destroy();
		// Android destroys the service when its last client unbinds; Robolectric leaves that to its host.
		service.onDestroy();
		// Gives pending looper work 100 ms to finish before the next launch.
		AppHost.run(main.get(), 100);
	}
}
