/*
 * Answers nine times correctly in one round and expects only two reward sounds. It then leaves the
 * round and rebuilds GameActivity from the same intent, and three more correct answers bring the
 * total to three.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The +5 s combo bonus (ComboTracker): at most twice a round, and every new round may earn it again. */
@RunWith(RobolectricTestRunner.class)
public class GameComboTest {

	/**
	 * Gives the given number of correct answers in a row.
	 */
	private static void correct(GameActivity game, int answers) throws Exception {
		for (int i = 0; i < answers; i++) {
			AppHost.answer(game, true);
		}
	}

	@Test
	public void atMostTwoBonusesPerRoundAndANewRoundEarnsThemAgain() throws Exception {
		GameActivity game = AppHost.startRound();
		AppHost.level(game);
		// Nine correct answers are three runs of three, but only two of them may earn the bonus.
		correct(game, 9);
		assertEquals(2, AppHost.plays(R.raw.reward));
		game.findViewById(R.id.game_back_button).performClick();
		// The lifecycle is driven through Instrumentation, because this activity was not built
		// with a controller the test holds.
		android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
		host.callActivityOnPause(game);
		host.callActivityOnStop(game);
		host.callActivityOnDestroy(game);

		// The same intent starts a new round with the same pack.
		GameActivity next = Robolectric.buildActivity(GameActivity.class, game.getIntent()).setup().get();
		AppHost.run(next, 1000);
		AppHost.level(next);
		correct(next, 3);
		// plays counts across both rounds, so 3 means the new round earned one bonus.
		assertEquals(3, AppHost.plays(R.raw.reward));
	}
}
