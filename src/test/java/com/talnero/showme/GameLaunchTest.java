/*
 * Each test launches the app and taps the first pack in the grid, which opens the start card
 * dialog found by its fragment tag. OK, after choosing 90 s, stores the length and starts
 * GameActivity with a card id. Cancel removes the dialog and starts nothing.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pack tapped in the grid opens the start card; OK starts the round, Cancel closes. */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {

	/**
	 * Clicks the first grid cell and allows 1.5 s for the dialog; returns null if no fragment with
	 * that tag exists.
	 */
	private static DialogFragment tapFirstPack(Activity main) throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.card_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		AppHost.run(main, 1500);
		return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
				.findFragmentByTag("update confirm dialog");
	}

	@Test
	public void okStartsTheRoundWithTheChosenLength() throws Exception {
		Activity main = AppHost.launch();
		DialogFragment dialog = tapFirstPack(main);
		View card = dialog.getView();
		assertEquals("Animals", ((TextView) card.findViewById(R.id.common_dialog_card_label)).getText().toString());
		assertTrue(((TextView) card.findViewById(R.id.content)).getText().length() > 0);
		card.findViewById(R.id.iv_time_90).performClick();
		// The chosen length is stored as soon as its icon is tapped, before OK.
		assertEquals(90, AppSettings.getGameDuration(main));
		card.findViewById(R.id.common_dialog_ok_button_center).performClick();
		// getNextStartedActivity consumes the recorded start.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("card_id").length() > 0);
	}

	@Test
	public void cancelClosesTheStartCard() throws Exception {
		Activity main = AppHost.launch();
		DialogFragment dialog = tapFirstPack(main);
		dialog.getView().findViewById(R.id.common_dialog_cancel_container).performClick();
		AppHost.run(main, 500);
		// Both null: the dialog is gone and no round was started.
		assertNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("update confirm dialog"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
