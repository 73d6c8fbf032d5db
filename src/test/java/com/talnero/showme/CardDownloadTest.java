/*
 * Starts the app against the stub server and waits up to 20 s for the update popup and its
 * download button. It clicks the button, and while waiting for the popup to close it keeps the
 * last text the progress label showed. It then checks the final progress reading, the three grid
 * titles, the word counts of packs "1" and "3", the deck's update time, that the second grid item
 * has an image, and that tapping it and confirming starts a round. A final refresh must not bring
 * the popup back within 2 s.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.showme.main.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The popup's button downloads the offered packs, installs them, and they can be played. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardDownloadTest {
	private final CardUpdateTest app = new CardUpdateTest();

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void thePopupsButtonDownloadsAndInstallsTheOfferedPacksWhichThenPlay() throws Exception {
		final MainActivity main = app.startWithServer();
		final View popup = main.findViewById(R.id.update_container);
		assertTrue(AppHost.runUntil(main, 20000, () -> popup.getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.update_card_btn) != null));
		main.findViewById(R.id.update_card_btn).performClick();
		final String[] progress = new String[1];
		assertTrue(AppHost.runUntil(main, 20000, () -> {
			TextView percent = (TextView) main.findViewById(R.id.update_percent);
			// The label can be gone once the popup closes, so a failed lookup keeps the previous
			// reading instead of clearing it.
			progress[0] = percent != null ? percent.getText().toString() : progress[0];
			return popup.getVisibility() != View.VISIBLE;
		}));
		assertEquals("7.8 KB/7.8 KB", progress[0]);
		assertEquals(Arrays.asList("Animals", "Sports", "Jobs"),
				CardUpdateTest.titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem));
		// WordManager must already hold the installed pack's words here, without a restart.
		assertEquals(74, WordManager.getExistingInstance().getCardWords("1").size());
		// A round's deck gets the updated pack, not the one read before the update.
		assertEquals(1700000000000L, new PageDeck("1").getConfig().uTime);

		GridView grid = (GridView) main.findViewById(R.id.card_gridview);
		assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.TopicCards_ImageView_ListItem)).getDrawable());
		// The next started activity's card_id extra names the pack that was tapped; here it must
		// be "3".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(AppHost.runUntil(main, 3000,
				() -> main.getSupportFragmentManager().findFragmentByTag("update confirm dialog") != null));
		main.getSupportFragmentManager().findFragmentByTag("update confirm dialog").getView()
				.findViewById(R.id.common_dialog_ok_button_center).performClick();
		String cardId = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("card_id");
		assertEquals("3", cardId);
		assertEquals(72, WordManager.getExistingInstance().getCardWords(cardId).size());

		// The next check finds nothing newer: no popup.
		MainActivity.getTopicCard(main).refreshCards();
		// runUntil returns false when the 2 s pass without the popup turning visible, which is
		// what this check expects.
		assertFalse(AppHost.runUntil(main, 2000, () -> popup.getVisibility() == View.VISIBLE));
	}
}
