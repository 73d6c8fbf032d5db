/*
 * Starts the app against the stub server and stops the server at once. It then checks that within
 * 8 s the update popup never turns visible and that the grid still lists Animals and Food.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.talnero.showme.main.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** When the server does not answer, the grid stays as it was, no popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardUpdateOfflineTest {
	private final CardUpdateTest app = new CardUpdateTest();

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void aServerThatDoesNotAnswerLeavesTheGridAsItWas() throws Exception {
		final MainActivity main = app.startWithServer();
		app.server.stop(); // its port now refuses connections
		final View popup = main.findViewById(R.id.update_container);
		// runUntil stops early and returns true as soon as a check sees the popup, so a false
		// result means no check in the 8 s saw it.
		assertFalse(AppHost.runUntil(main, 8000, () -> popup.getVisibility() == View.VISIBLE));
		assertEquals(Arrays.asList("Animals", "Food"),
				CardUpdateTest.titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem));
	}
}
