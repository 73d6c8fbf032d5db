/*
 * Drives a round through AppHost helpers: it answers one card, cuts the round clock to 1 and runs
 * the looper 5 s so the result sheet appears, then taps retry. It checks that the new round keeps
 * the same pack, starts with an empty history and a fresh clock, and that the on-screen back
 * button finishes the activity. The second test sends a Back key event mid-round and checks the
 * activity finishes without the result screen appearing.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replay starts a new round of the same pack; Back or the on-screen back leaves a round. */
@RunWith(RobolectricTestRunner.class)
public class GameReplayTest {

	@Test
	public void replayPlaysTheSamePackAgainAndOnScreenBackLeavesIt() throws Exception {
		GameActivity game = AppHost.startRound();
		AppHost.level(game);
		AppHost.answer(game, true);
		CountdownTimer timer = GameActivity.getRoundTimer(game);
		// addTime takes a delta, so adding 1 minus the remaining time leaves exactly 1: with 58
		// remaining it adds -57. The 5000 ms run below then lets the clock expire.
		timer.addTime(1 - timer.getRemaining());
		AppHost.run(game, 5000);
		// The pack is read before retry so its id can be compared with the next round's.
		CardsData pack = GameActivity.getCard(game);

		game.findViewById(R.id.sheet_retry).performClick();
		AppHost.run(game, 1000);
		// No result text in the view tree means the result sheet has gone.
		assertNull(game.findViewById(R.id.game_result_text));
		AppHost.level(game);
		assertTrue(((TextView) game.findViewById(R.id.title_label)).getText().length() > 0);
		assertEquals(pack.getId(), GameActivity.getCard(game).getId());
		assertEquals(0, GameActivity.getDeck(game).getHistory().size());
		// The fresh round has a new clock, not the 1 left over from the ended round.
		assertTrue(GameActivity.getRoundTimer(game).getRemaining() >= 55);

		game.findViewById(R.id.game_back_button).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void backKeyLeavesTheRound() throws Exception {
		GameActivity game = AppHost.startRound();
		AppHost.level(game);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		AppHost.run(game, 1500);
		// Even after 1.5 s of looper time, leaving through Back never brings up the result screen.
		assertTrue(game.findViewById(R.id.game_result_text) == null);
	}
}
