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

/** Job 4: the round clock counts down mm:ss, red with the count sound in the last 10 s, then time over and the result. */
@RunWith(RobolectricTestRunner.class)
public class GameClockTest {

	@Test
	public void lastSecondsAreRedThenTimeOverThenResult() throws Exception {
		GameActivity game = AppHost.startRound();
		AppHost.level(game);
		TextView clock = (TextView) game.findViewById(R.id.timer_label);
		CountdownTimer timer = GameActivity.getResultTaskHolder(game);
		timer.addTime(11 - timer.getRemaining()); // the round has run until 11 s are left
		AppHost.run(game, 1200);
		assertTrue(clock.getText().toString(), clock.getText().toString().matches("00:1[01]"));
		assertEquals(Color.parseColor("#ABBAC3"), clock.getCurrentTextColor());
		AppHost.run(game, 1500);
		assertTrue(clock.getText().toString(), clock.getText().toString().matches("00:0\\d"));
		assertEquals(Color.parseColor("#f92206"), clock.getCurrentTextColor());
		assertTrue(AppHost.played(R.raw.count, GameActivity.getGameSession(game).countDownPath));

		timer.addTime(1 - timer.getRemaining());
		TextView status = (TextView) game.findViewById(R.id.status_text);
		for (int ms = 0; ms < 3000 && !status.getText().toString().equals(game.getString(R.string.game_status_remain)); ms += 100) {
			AppHost.run(game, 100);
		}
		assertEquals(game.getString(R.string.game_status_remain), status.getText().toString());
		assertTrue(AppHost.played(R.raw.over, GameActivity.getGameSession(game).endPath));
		AppHost.run(game, 2000);
		assertNotNull(game.findViewById(R.id.game_result_text));
	}
}
