package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class GameCountdownCallback implements RecordListener {
	final GameActivity activity;

	public GameCountdownCallback(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountdownStart() {
		GameActivity.getGameView(activity).showStart();

		GameActivity.invokeQueueText(activity, activity.getString(R.string.action_start));

		TaskRunner.execute(new CountdownStartTask(this));
	}
}
