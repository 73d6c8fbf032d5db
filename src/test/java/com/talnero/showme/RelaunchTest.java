package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.service.ShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Later launches show the installed packs at once without installing them again; after
 * an app update, only a pack whose cardversion.txt time is newer than the installed one is installed anew.
 */
@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {

	private boolean splashProgressShown;

	@Test
	public void laterLaunchesKeepInstalledPacksAndReinstallOnlyANewerVersion() throws Exception {
		AppHost.mountStorage();
		launchAndQuit();
		// Pack 1 as installed; pack 2 as if an older version (utime 1) of it had been installed.
		setCard("1", "Beasts", 1450000000000L);
		setCard("2", "Old food", 1L);

		assertEquals("[Beasts, Old food]", launchAndQuit());
		assertFalse("no install behind the splash", splashProgressShown);

		AppPrefs.setApkVersion(RuntimeEnvironment.getApplication(), "an older app");
		assertEquals("[Beasts, Food]", launchAndQuit());
	}

	/** Starts the app, lets it run 2 s, quits it and returns what its grid showed. */
	private String launchAndQuit() throws Exception {
		ShareService service = AppHost.bindServices();
		ActivityController<MainActivity> main = AppHost.startMain();
		AppHost.run(main.get(), 700);
		splashProgressShown = main.get().findViewById(R.id.progress_text).getVisibility() == View.VISIBLE;
		AppHost.run(main.get(), 1300);
		String grid = AppHost.texts(main.get().findViewById(R.id.card_gridview)).toString();
		main.pause().stop().destroy();
		// Android destroys the service when its last client unbinds; Robolectric leaves that to its host.
		service.onDestroy();
		AppHost.run(main.get(), 100);
		return grid;
	}

	private static void setCard(String id, String name, long utime) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("playGuess.db").getPath(), null, 0);
		ContentValues values = new ContentValues();
		values.put("card_name", name);
		values.put("card_utime", utime);
		assertEquals(1, db.update("card", values, "card_id = ?", new String[] { id }));
		db.close();
	}
}
