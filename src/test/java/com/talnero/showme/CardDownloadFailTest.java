package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.talnero.showme.main.MainActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Packs that can't be installed for lack of space show the retry notice, which stays
 * up; the next check downloads them again (a second download, on the download threads the first left).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardDownloadFailTest {
	private final CardUpdateTest app = new CardUpdateTest();

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void lackOfSpaceShowsTheRetryNoticeAndTheNextCheckDownloadsThePacksAgain() throws Exception {
		final MainActivity main = app.startWithServer();
		final View popup = main.findViewById(R.id.update_container);
		assertTrue(AppHost.runUntil(main, 20000, () -> popup.getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.update_card_btn) != null));
		// 10 MiB free: the packs download, but unpacking keeps a 50 MiB reserve.
		for (File dir : new File[] { Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getFilesDir(), Environment.getDataDirectory() }) {
			ShadowStatFs.registerStats(dir, 262144, 2560, 2560);
		}
		main.findViewById(R.id.update_card_btn).performClick();
		final String failed = main.getString(R.string.update_card_failed);
		assertTrue(AppHost.runUntil(main, 20000, () -> AppHost.texts(popup).contains(failed)));
		AppHost.run(main, 1000);
		assertTrue(AppHost.texts(popup).contains(failed));
		assertEquals(Arrays.asList("Animals"),
				CardUpdateTest.titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem));

		// Space freed: the notice's button closes it and the next check downloads the packs.
		AppHost.mountStorage();
		main.findViewById(R.id.update_card_btn).performClick();
		assertTrue(AppHost.runUntil(main, 3000, () -> popup.getVisibility() != View.VISIBLE));
		MainActivity.getTopicCard(main).refreshCards();
		assertTrue(AppHost.runUntil(main, 5000, () -> popup.getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.update_card_btn) != null));
		main.findViewById(R.id.update_card_btn).performClick();
		assertTrue(AppHost.runUntil(main, 20000, () -> popup.getVisibility() != View.VISIBLE));
		assertEquals(Arrays.asList("Animals", "Sports", "Jobs"),
				CardUpdateTest.titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem));
	}
}
