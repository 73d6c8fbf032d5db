/*
 * Checks when the main screen offers the rating dialog. It is not offered after one round, it
 * appears after the second, and after "later" it stays away across a restart. A newly built main
 * screen offers it again, and its OK button starts the market page and clears the show-rating
 * preference. A round counts once GameActivity's start intent is recorded; the main screen is then
 * cycled through pause, stop, restart, start and resume as if the user had come back.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.talnero.showme.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatingTest {

	@Test
	public void afterTwoRoundsTheMainScreenOffersTheRatingLaterStopsItThereAndRateOpensTheStoreAndStopsIt()
			throws Exception {
		AppHost.mountStorage();
		AppHost.bindServices();
		ActivityController<MainActivity> first = start();
		playRound(first);
		assertNull(ratingDialog(first));
		playRound(first);
		Fragment rating = ratingDialog(first);
		assertNotNull(rating);
		rating.getView().findViewById(R.id.common_dialog_cancel_container).performClick();
		// The lifecycle cycle stands for returning to the main screen; ratingDialog then waits 1.5
		// s before looking for the dialog.
		first.pause().stop().restart().start().resume();
		assertNull(ratingDialog(first));

		// A main screen made again in this run offers it again on resume; "Rate now" opens the store page.
		ActivityController<MainActivity> second = start();
		// The second screen is cycled the same way because the dialog is looked for after a
		// resume.
		second.pause().stop().restart().start().resume();
		rating = ratingDialog(second);
		rating.getView().findViewById(R.id.common_dialog_ok_button).performClick();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The store intent carries the app's package in a market URI.
		assertEquals("market://details?id=com.talnero.showme", store.getDataString());
		assertFalse(AppPrefs.isShowRating(second.get()));
	}

	/**
	 * Launches MainActivity with a launcher intent, drives it to resumed with setup(), and runs it
	 * 3 s before returning the controller.
	 */
	private static ActivityController<MainActivity> start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
		AppHost.run(main.get(), 3000);
		return main;
	}

	/** Taps the first card, starts the round from its dialog and comes back to the main screen. */
	private static void playRound(ActivityController<MainActivity> main) throws Exception {
		GridView grid = (GridView) main.get().findViewById(R.id.card_gridview);
		// Clicking position 0 opens the start-card dialog tagged "update confirm dialog".
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Fragment dialog = null;
		// Polls at 100 ms steps, at most 40 times (4 s), until the dialog is attached.
		for (int i = 0; i < 40 && dialog == null; i++) {
			AppHost.run(main.get(), 100);
			dialog = main.get().getSupportFragmentManager().findFragmentByTag("update confirm dialog");
		}
		AppHost.run(main.get(), 600);
		dialog.getView().findViewById(R.id.common_dialog_ok_button_center).performClick();
		// Robolectric only records the started intent; GameActivity is never built here, so no
		// round actually runs.
		assertEquals("com.talnero.showme.game.GameActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		main.pause().stop().restart().start().resume();
	}

	/**
	 * Runs the looper 1.5 s so a dialog posted on resume can attach, then returns the fragment by
	 * its tag, or null if there is none.
	 */
	private static Fragment ratingDialog(ActivityController<MainActivity> main) throws Exception {
		AppHost.run(main.get(), 1500);
		return main.get().getSupportFragmentManager().findFragmentByTag("rating dialog");
	}
}
