/*
 * Uses CardUpdateTest's stub-server start to bring up the update popup, closes it with its X, then
 * refreshes so the popup offers the packs again. After Download it copies the list of pack
 * downloads the topic card view holds, presses X while they run, and checks that the popup closes
 * and the grid keeps only Animals. Every copied download must have ended as COMPLETED or ERROR,
 * and pack "3" must have no words.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talnero.showme.main.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The update popup closes and opens again; its X during the download cancels it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardPopupTest {
	private final CardUpdateTest app = new CardUpdateTest();

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void thePopupClosesReopensAndItsCloseIconCancelsTheDownload() throws Exception {
		final MainActivity main = app.startWithServer();
		final View popup = main.findViewById(R.id.update_container);
		assertTrue(AppHost.runUntil(main, 20000, () -> popup.getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.card_close_icon) != null));
		main.findViewById(R.id.card_close_icon).performClick();
		assertTrue(AppHost.runUntil(main, 3000, () -> popup.getVisibility() != View.VISIBLE));

		// The next check offers the packs again; Download, then X while it runs.
		MainActivity.getTopicCard(main).refreshCards();
		assertTrue(AppHost.runUntil(main, 5000, () -> popup.getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.update_card_btn) != null));
		main.findViewById(R.id.update_card_btn).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.card_update_bar).getVisibility());
		// The list is copied before X is pressed, so the loop below still sees the downloads that
		// were started even if the view's own list changes.
		java.util.List<ShareRecord> downloads = new java.util.ArrayList<ShareRecord>(
				com.talnero.showme.topic.TopicCardView.getLoadedCards(MainActivity.getTopicCard(main)));
		main.findViewById(R.id.card_close_icon).performClick();
		assertTrue(AppHost.runUntil(main, 3000, () -> popup.getVisibility() != View.VISIBLE));
		// Two more seconds let the stopped downloads reach a final status before they are checked.
		AppHost.run(main, 2000);
		assertEquals(Arrays.asList("Animals"),
				CardUpdateTest.titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem));
		for (ShareRecord download : downloads) {
			assertTrue(download.getStatus() == ShareStatus.COMPLETED || download.getStatus() == ShareStatus.ERROR);
		}
		assertEquals(0, WordManager.getExistingInstance().getCardWords("3").size());
	}
}
