/*
 * Sets the active network to Wi-Fi in Robolectric's connectivity shadow, then starts the main
 * screen against CardUpdateTest's stub server. It polls the card grid until it lists three packs,
 * recording on every poll whether the update popup was visible. After the titles match, it keeps
 * sampling for another second so that a popup appearing late still fails the test.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.talnero.showme.main.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** On Wi-Fi the refresh itself downloads and installs the offered packs, without the popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardWifiDownloadTest {
	/**
	 * Used only as a helper: it owns the stub server that startWithServer starts, and stopServer
	 * releases it after each test.
	 */
	private final CardUpdateTest app = new CardUpdateTest();

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void onWifiTheRefreshInstallsTheOfferedPacksWithoutThePopup() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Must be in place before startWithServer, so that the launch refresh already sees a
		// connected Wi-Fi network.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final MainActivity main = app.startWithServer();
		final View popup = main.findViewById(R.id.update_container);
		// A one-element array lets the lambda below update the flag.
		final boolean[] popupSeen = new boolean[1];
		assertTrue(AppHost.runUntil(main, 20000, () -> {
			// The |= makes the flag sticky: once the popup has been seen, later hidden samples
			// cannot clear it.
			popupSeen[0] |= popup.getVisibility() == View.VISIBLE;
			return CardUpdateTest.titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem).size() == 3;
		}));
		assertEquals(Arrays.asList("Animals", "Sports", "Jobs"),
				CardUpdateTest.titles(main, R.id.card_gridview, R.id.TopicCardsGrid_TextView_ListItem));
		// The result is ignored; the wait ends early only if the popup shows, otherwise it just
		// runs the looper for 1 s.
		AppHost.runUntil(main, 1000, () -> popupSeen[0] |= popup.getVisibility() == View.VISIBLE);
		assertTrue("no popup", !popupSeen[0]);
	}
}
