/*
 * Starts a round and checks that the clock holds at 60 until the phone is level. Gravity along x
 * then shows the start panel with "3", and the panel's hint must not overlap the Back button.
 * After 4 s, the ready and go sounds have played, the first word and the card are shown, and the
 * clock reads 00:5x.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The round loads its pack; holding the phone level starts 3-2-1, then the first word and the clock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameReadyTest {

	@Test
	public void levelPhoneCountsDownThenShowsTheFirstWordAndStartsTheClock() throws Exception {
		GameActivity game = AppHost.startRound();
		TextView count = (TextView) game.findViewById(R.id.countdown_text);
		TextView word = (TextView) game.findViewById(R.id.title_label);
		// Without the level position the clock does not start, so a full 60 s remain after 1 s.
		AppHost.run(game, 1000);
		assertEquals(60, GameActivity.getRoundTimer(game).getRemaining());

		// Gravity along the x axis is the level position that starts 3-2-1.
		AppHost.accelerometer(9.8f, 0f, 0f);
		assertEquals(View.VISIBLE, game.findViewById(R.id.start_panel).getVisibility());
		View hint = ((android.view.ViewGroup) game.findViewById(R.id.start_panel)).getChildAt(0);
		// overlap compares the two views' areas on screen; the hint must not run under Back.
		assertFalse("the start hint runs under Back", AppHost.overlap(hint, game.findViewById(R.id.game_back_button)));
		assertEquals("3", count.getText().toString());
		// 4 s covers the three counts and the go.
		AppHost.run(game, 4000);
		assertTrue(AppHost.played(R.raw.ready, null) && AppHost.played(R.raw.go, null));
		String first = word.getText().toString();
		assertTrue(first, first.length() > 0);
		assertEquals(View.VISIBLE, game.findViewById(R.id.card_layout).getVisibility());
		String clock = ((TextView) game.findViewById(R.id.timer_label)).getText().toString();
		// Some time has already run since the clock started, so it reads 00:50 to 00:59.
		assertTrue(clock, clock.matches("00:5\\d"));
	}
}
