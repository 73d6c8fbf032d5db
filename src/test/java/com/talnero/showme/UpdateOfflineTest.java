/*
 * Removes the active network, then launches the app against a stub server that offers a newer
 * version. The update check still has to report back: the update container becomes visible within
 * 20 s, and no update confirm dialog is added. UpdateTest.serveNewerVersion provides the server
 * and sets the showme.server property, and stopServer undoes both.
 */
package com.talnero.showme;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.stub.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Without a network the update check fails and still reports back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateOfflineTest {
	/**
	 * A fresh directory for each test holds the server's copy of its data.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StubServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("showme.server");
	}

	@Test
	public void queryWithoutNetworkFailsAndTheCardsStillRefresh() throws Exception {
		server = UpdateTest.serveNewerVersion(tmp.getRoot());
		// A null active network makes the ConnectivityManager report that the device is offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final MainActivity main = (MainActivity) AppHost.launch();
		final View popup = main.findViewById(R.id.update_container);
		// runUntil keeps running the main looper until the container is visible or 20 s have
		// passed.
		assertTrue("the check reported back: the server's packs", AppHost.runUntil(main, 20000,
				() -> popup.getVisibility() == View.VISIBLE));
		// The failed check adds no confirm dialog.
		assertNull(main.getSupportFragmentManager().findFragmentByTag("update confirm dialog"));
	}
}
