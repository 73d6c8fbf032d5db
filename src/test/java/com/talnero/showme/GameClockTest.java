package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The round clock counts down mm:ss, red with the count sound in the last 10 s, then time over and the result. */
@RunWith(RobolectricTestRunner.class)
public class GameClockTest {

	/** Lets the round run until text shows shown (at most 3 s). */
	private static void waitFor(GameActivity game, TextView text, String shown) throws Exception {
		for (int ms = 0; ms < 3000 && !text.getText().toString().equals(shown); ms += 50) {
			AppHost.run(game, 50);
		}
		assertEquals(shown, text.getText().toString());
	}

	@Test
	public void lastSecondsAreRedThenTimeOverThenResult() throws Exception {
		GameActivity game = AppHost.startRound();
		AppHost.level(game);
		TextView clock = (TextView) game.findViewById(R.id.timer_label);
		CountdownTimer timer = GameActivity.getRoundTimer(game);
		timer.addTime(11 - timer.getRemaining()); // the round has run until 11 s are left
		waitFor(game, clock, "00:10");
		assertEquals(Color.parseColor("#ABBAC3"), clock.getCurrentTextColor());
		waitFor(game, clock, "00:09");
		assertEquals(Color.parseColor("#f92206"), clock.getCurrentTextColor());
		assertTrue(AppHost.played(R.raw.count, GameActivity.getCard(game).countDownPath));

		timer.addTime(1 - timer.getRemaining());
		waitFor(game, (TextView) game.findViewById(R.id.status_text), game.getString(R.string.game_status_remain));
		assertTrue(AppHost.played(R.raw.over, GameActivity.getCard(game).endPath));
		AppHost.run(game, 2000);
		assertNotNull(game.findViewById(R.id.game_result_text));
	}
}
