/*
 * Round timer for the game. Each tick updates the card's time display. When it finishes, it shows
 * the draw state, queues a snapshot and schedules the game's finish.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class GameCountdownTimer extends CountdownTimer {
	final GameActivity activity;

	public GameCountdownTimer(GameActivity activity, int total, int pace) {
		super(total, pace);
		this.activity = activity;
	}

	@Override
	public void onTick(int remaining) {
		// Only 0 through 9 are highlighted and play the count sound; e.g. 12 is shown plain and 9
		// highlighted.
		if ((remaining < 10) && (remaining >= 0)) {
			GameActivity.getGameView(activity).updateCardTime(remaining, true);
			SoundPlayer.log("count");
		} else {
			GameActivity.getGameView(activity).updateCardTime(remaining, false);
		}
	}

	@Override
	public void onFinished() {
		GameActivity.getGameView(activity).showDrawState();
		SoundPlayer.log("over");

		GameActivity.invokeQueueSnapshot(activity);

		// GameTimeoutTask then finishes the game through the activity.
		TaskRunner.schedule(new GameTimeoutTask(this), 0L, 1500L);
	}
}
