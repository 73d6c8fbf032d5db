/*
 * Plays one round with one correct and one passed card, forces the clock to its end and inspects
 * the result screen. It checks the score text, the medal drawable, the word list's rows with their
 * select-on and select-off icons, and that each laid-out row's text is shown whole. It then taps
 * the action button, expects the fragment tagged "showTip", and checks that the exit button
 * finishes the activity.
 */
package com.talnero.showme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnero.showme.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The result screen shows score, medal and the words (correct and passed apart), and its buttons work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameResultTest {

	/**
	 * Builds a fresh row view from the adapter for the given position. It returns the resource id
	 * that the row's icon drawable was created from, or 0 when the icon has no drawable, so the
	 * test compares resource ids instead of drawable objects.
	 */
	private static int iconOf(ListAdapter words, int row, ListView list) {
		ImageView icon = (ImageView) words.getView(row, null, list).findViewById(R.id.share_item_icon);
		return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void resultShowsScoreMedalWordsAndButtons() throws Exception {
		GameActivity game = AppHost.startRound();
		AppHost.level(game);
		TextView word = (TextView) game.findViewById(R.id.title_label);
		// The title label shows the current card, so its text is read before each answer;
		// answering moves on to the next word.
		String correct = word.getText().toString();
		AppHost.answer(game, true);
		String passed = word.getText().toString();
		AppHost.answer(game, false);
		CountdownTimer timer = GameActivity.getRoundTimer(game);
		timer.addTime(1 - timer.getRemaining());
		AppHost.run(game, 5000);

		// One correct answer gives a score of 1, formatted with the app's own string.
		assertEquals(game.getString(R.string.game_score_format, 1),
				((TextView) game.findViewById(R.id.game_result_text)).getText().toString());
		assertEquals(R.drawable.medal45,
				shadowOf(((ImageView) game.findViewById(R.id.medal_image)).getDrawable()).getCreatedFromResId());
		ListView list = (ListView) game.findViewById(R.id.sharing_game_list);
		ListAdapter words = list.getAdapter();
		// Answered words start at position 1: the first answer is item 1 and the second is item 2.
		// The loop below also starts at child 1.
		assertEquals(correct, ((CardResult) words.getItem(1)).wordName);
		assertEquals(R.drawable.bounty_share_item_select_on, iconOf(words, 1, list));
		assertEquals(passed, ((CardResult) words.getItem(2)).wordName);
		assertEquals(R.drawable.bounty_share_item_select_off, iconOf(words, 2, list));
		// Only rows laid out as children of the list are checked. On failure the assertion message
		// shows the row's text.
		for (int row = 1; row < list.getChildCount(); row++) {
			TextView shown = (TextView) list.getChildAt(row).findViewById(R.id.share_item_text);
			assertTrue(shown.getText().toString(), AppHost.shownWhole(shown));
		}

		game.findViewById(R.id.game_action_button).performClick();
		AppHost.run(game, 1000);
		assertNotNull(game.getSupportFragmentManager().findFragmentByTag("showTip"));
		game.findViewById(R.id.sheet_exit).performClick();
		assertTrue(game.isFinishing());
	}
}
