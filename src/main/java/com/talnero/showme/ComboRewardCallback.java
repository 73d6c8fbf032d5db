package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class ComboRewardCallback extends FailureCallback {
	final GameActivity activity;
	final boolean rewarded;

	public ComboRewardCallback(GameActivity activity, boolean rewarded) {
		super();
		this.activity = activity;
		this.rewarded = rewarded;
	}

	@Override
	public void onFailed(Exception e) {
		// When rewarded, 5 is added to the round timer, the reward is shown and logged.
		// Otherwise the reward is hidden.
		if (rewarded) {
			GameActivity.getRoundTimer(activity).addTime(5);

			GameActivity.getGameView(activity).showRewardText(true);
			SoundPlayer.log("reward");
		} else {
			GameActivity.getGameView(activity).showRewardText(false);
		}
	}
}
