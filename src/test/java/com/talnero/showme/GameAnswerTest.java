/*
 * Starts a round, levels the phone and tilts it: screen up gives the win status and the ok sound,
 * screen down the lose status and the pass sound. Both answers go into the deck history, but only
 * the correct one counts as selected. Three quick correct answers then play the reward sound, and
 * the timer must show the 5 s bonus.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen up = correct, screen down = pass, the next word slides in; three quick correct give +5 s. */
@RunWith(RobolectricTestRunner.class)
public class GameAnswerTest {

	@Test
	public void tiltsAnswerAndQuickCorrectAnswersAddTime() throws Exception {
		GameActivity game = AppHost.startRound();
		AppHost.level(game);
		TextView word = (TextView) game.findViewById(R.id.title_label);
		TextView status = (TextView) game.findViewById(R.id.status_text);

		CardsData pack = GameActivity.getCard(game);
		// Gravity on +z means the screen faces up, which counts as correct.
		AppHost.accelerometer(0f, 0f, 9.8f);
		assertEquals(game.getString(R.string.game_status_win), status.getText().toString());
		assertTrue(AppHost.played(R.raw.ok, pack.okPath));
		AppHost.answer(game, true);
		assertEquals(1, GameActivity.getDeck(game).getHistory().size());
		assertEquals(View.VISIBLE, game.findViewById(R.id.card_layout).getVisibility());
		assertTrue(word.getText().length() > 0);

		AppHost.accelerometer(0f, 0f, -9.8f);
		assertEquals(game.getString(R.string.game_status_lose), status.getText().toString());
		assertTrue(AppHost.played(R.raw.pass, pack.passPath));
		AppHost.answer(game, false);
		assertEquals(2, GameActivity.getDeck(game).getHistory().size());
		// Of the 2 answers in the history, only the correct one counts as selected.
		assertEquals(1, GameActivity.getDeck(game).getSelectedCount());

		// The timer reading before the three quick correct answers.
		int before = GameActivity.getRoundTimer(game).getRemaining();
		long start = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			AppHost.answer(game, true);
		}
		assertTrue(AppHost.played(R.raw.reward, null));
		int after = GameActivity.getRoundTimer(game).getRemaining();
		// Rounds the elapsed time up to whole seconds, so 1200 ms gives 2. With the +5 s bonus and
		// at most that many ticks, after ≥ before − seconds + 5; the test allows one tick of
		// slack. For example, before 50 and seconds 2 require after ≥ 52.
		int seconds = (int) ((System.currentTimeMillis() - start + 999) / 1000);
		// without the bonus at least seconds - 1 ticks leave at most before - seconds + 1
		assertTrue(before + " -> " + after + " in " + seconds + " s", after >= before - seconds + 4);
	}
}
