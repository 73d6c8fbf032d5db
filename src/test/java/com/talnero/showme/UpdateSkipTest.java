/*
 * Turns off the sus_upgrade_use flag both in the stub server's cloud config and in the app's local
 * preference store, then launches the app. The update check is skipped, but the update container
 * still becomes visible within 20 s and no confirm dialog is added. The server and the
 * showme.server property come from UpdateTest.serveNewerVersion and are removed after the test.
 */
package com.talnero.showme;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The cloud flag sus_upgrade_use off skips the update check, which still reports back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateSkipTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StubServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("showme.server");
	}

	@Test
	public void disabledCloudFlagSkipsTheCheckAndTheCardsStillRefresh() throws Exception {
		server = UpdateTest.serveNewerVersion(tmp.getRoot());
		// This is the default config inside the server's data copy under the temporary root.
		File config = new File(tmp.getRoot(), "config/default.properties");
		config.getParentFile().mkdirs();
		// CREATE and APPEND keep whatever the file already has. The leading newline keeps the flag
		// on its own line when the existing text lacks a final line break.
		Files.write(config.toPath(), "\nsus_upgrade_use=false\n".getBytes("UTF-8"), StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
		// The same flag is also stored in the app's own preference store, as the string "false".
		new Preferences(RuntimeEnvironment.getApplication(), PrefUtils.STORE).putString("sus_upgrade_use", "false");
		final MainActivity main = (MainActivity) AppHost.launch();
		final View popup = main.findViewById(R.id.update_container);
		assertTrue("the check reported back: the server's packs", AppHost.runUntil(main, 20000,
				() -> popup.getVisibility() == View.VISIBLE));
		// Because the check was skipped, no confirm dialog appears.
		assertNull(main.getSupportFragmentManager().findFragmentByTag("update confirm dialog"));
	}
}
