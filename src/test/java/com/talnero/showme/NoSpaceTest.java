/*
 * Mounts storage and makes each directory the install may check report 10 MiB free. It then binds
 * the services, launches the main screen and runs it 2.5 s. It checks the update panel's texts,
 * that the card table has no rows, and that the local-card flag for the current locale stays
 * false.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.DatabaseUtils;
import android.os.Environment;

import com.talnero.showme.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** With too little free space the install stops and the grid shows the retry panel. */
@RunWith(RobolectricTestRunner.class)
public class NoSpaceTest {

	@Test
	public void tooLittleSpaceStopsTheInstallAndShowsTheRetryPanel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppHost.mountStorage();
		// 10 MiB free: the install keeps 50 MiB in reserve.
		for (java.io.File dir : new java.io.File[] { Environment.getExternalStorageDirectory(), app.getFilesDir(),
				Environment.getDataDirectory() }) {
			// ShadowStatFs counts 4096-byte blocks: 262144 blocks give 1 GiB in total, and 2560
			// free and available blocks give the 10 MiB. All three directories get the same
			// numbers, whichever one the install queries.
			ShadowStatFs.registerStats(dir, 262144, 2560, 2560);
		}
		AppHost.bindServices();
		MainActivity main = AppHost.startMain().get();
		AppHost.run(main, 2500);

		// The whole list of texts in the panel is compared as one string, so any added or missing
		// label fails the test.
		assertEquals("[Card decks could not be updated, Close, Close]",
				AppHost.texts(main.findViewById(R.id.update_container)).toString());
		assertEquals(0, DatabaseUtils.queryNumEntries(PlayGuessDatabase.peekInstance().getReadableDatabase(), "card"));
		assertFalse(AppPrefs.isLoadLocalCard(app, TopicCardUtils.localeTag));
	}
}
