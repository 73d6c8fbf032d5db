/*
 * When the device is reported flat, it shows the countdown and queues the start text. It then has
 * TaskRunner run a CountdownStartTask, which starts the ready timer.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class GameCountdownCallback implements FlatListener {
	final GameActivity activity;

	public GameCountdownCallback(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFlat() {
		GameActivity.getGameView(activity).showCountdown();

		GameActivity.invokeQueueText(activity, activity.getString(R.string.action_start));

		TaskRunner.execute(new CountdownStartTask(this));
	}
}
