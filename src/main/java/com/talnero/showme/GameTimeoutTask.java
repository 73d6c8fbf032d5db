/*
 * Scheduled by GameCountdownTimer when a round ends; its failure hook finishes the game on that
 * timer's activity.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

class GameTimeoutTask extends FailureCallback {
	final GameCountdownTimer parent;

	GameTimeoutTask(GameCountdownTimer parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onFailed(Exception e) {
		GameActivity.invokeFinishGame(parent.activity);
	}
}
