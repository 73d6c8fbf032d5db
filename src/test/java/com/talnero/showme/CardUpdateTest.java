/*
 * Holds the shared stub-server start, the server it started, and titles, all of which the other
 * card tests reuse. Its own test waits for the popup to list three packs and checks their titles,
 * that the title does not overlap Close and that each item has an image. It then checks that the
 * grid settles to Animals alone. stopServer runs after each test to stop the server and clear the
 * "showme.server" property that startWithServer set.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.showme.main.MainActivity;
import com.talnero.showme.stub.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** After the app-update check the packs the server offers show in the update popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardUpdateTest {
	/**
	 * Set by startWithServer and left reachable to other tests, such as the offline test, which
	 * stops it mid-test.
	 */
	StubServer server;

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property means the next test's app does not find a server address that was
		// set by this test.
		System.clearProperty("showme.server");
	}

	@Test
	public void newAndNewerPacksShowInThePopupAndTheWithdrawnPackLeavesTheGrid() throws Exception {
		final MainActivity main = startWithServer();
		final View popup = main.findViewById(R.id.update_container);
		assertTrue(AppHost.runUntil(main, 20000, () -> popup.getVisibility() == View.VISIBLE
				&& titles(main, R.id.card_listview, R.id.show_title).size() == 3));
		assertEquals(Arrays.asList("Animals", "Sports", "Jobs"), titles(main, R.id.card_listview, R.id.show_title));
		assertFalse("the title runs under Close", AppHost.overlap(main.findViewById(R.id.card_title), main.findViewById(R.id.card_close_icon)));
		ViewGroup items = (ViewGroup) main.findViewById(R.id.card_listview);
		for (int i = 0; i < 3; i++) {
			assertNotNull(((ImageView) items.getChildAt(i).findViewById(R.id.TopicCards_ImageView_ListItem)).getDrawable());
		}
		// The grid is polled for up to 3 s until it lists only Animals.
		assertTrue(AppHost.runUntil(main, 3000, () -> Arrays.asList("Animals").equals(
				titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem))));
	}

	/** The app from its launcher intent, its servers the stub server on a free local port. */
	MainActivity startWithServer() throws Exception {
		// Port 0 gives a free local port, and baseUrl is the address the app then reads from
		// showme.server.
		server = StubServer.start(0);
		System.setProperty("showme.server", server.baseUrl());
		AppHost.mountStorage();
		AppHost.bindServices();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.talnero.showme", MainActivity.class.getName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** The texts of the visible items of a list or grid. */
	static List<String> titles(MainActivity main, int listId, int textId) {
		ViewGroup list = (ViewGroup) main.findViewById(listId);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View item = list.getChildAt(i);
			CharSequence text = ((TextView) item.findViewById(textId)).getText();
			// Hidden items and items with empty text are skipped, so a list can be compared with a
			// plain list of titles; for example, a grid with Animals plus one hidden item yields
			// [Animals].
			if (item.getVisibility() == View.VISIBLE && text.length() > 0) {
				titles.add(text.toString());
			}
		}
		return titles;
	}
}
