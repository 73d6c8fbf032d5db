/*
 * Serves a config that turns off two switches, launches the app and waits until the stored
 * sus_upgrade_use preference becomes false, which shows that the launch fetch stored it. A click
 * on the right arrow must then write no main_click_setting event while beyla_event_use is off.
 * Last, the test rewrites the served config and broadcasts a connectivity change, and expects the
 * refetch to store the switch as true again.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;

import com.talnero.showme.stub.StubServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The cloud config is fetched at launch and on a connectivity change, and applied. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudConfigTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	/**
	 * Started inside the test; stopServer stops it and clears the property the app reads the
	 * server URL from.
	 */
	StubServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("showme.server");
	}

	@Test
	public void launchFetchesTheSwitchesAndAConnectivityChangeFetchesThemAgain() throws Exception {
		File config = AppHost.serverConfig(data.getRoot(), "sus_upgrade_use=false\nbeyla_event_use=false\n");
		server = StubServer.start(0, data.getRoot());
		System.setProperty("showme.server", server.baseUrl());
		final Context app = RuntimeEnvironment.getApplication();
		Activity main = AppHost.launch();
		// The default is true here, so the wait ends only once the fetched false has been stored.
		assertTrue(AppHost.runUntil(main, 15000, () -> !PrefUtils.getBoolean(app, "sus_upgrade_use", true)));
		AppHost.run(main, 300); // the fetched switches are applied right after they are stored
		main.findViewById(R.id.right_arrow).performClick();
		AppHost.run(main, 500);
		// A count of zero rows with that name shows that the click was not logged.
		assertEquals(0, DatabaseUtils.queryNumEntries(EventDatabase.get(app).getReadableDatabase(), "events",
				"name = ?", new String[] { "main_click_setting" }));

		// Overwrites the very file the stub server serves, so the next fetch returns only the
		// re-enabled switch.
		Files.write(config.toPath(), "sus_upgrade_use=true\n".getBytes("UTF-8"));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The default is now false, so only a stored true ends this wait.
		assertTrue(AppHost.runUntil(main, 15000, () -> PrefUtils.getBoolean(app, "sus_upgrade_use", false)));
	}
}
