package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class GameHideTask implements Runnable {
	final GameActivity activity;

	public GameHideTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Makes the renderer overlay visible and does no null check.
		GameActivity.getGlRenderer(activity).setOverlayVisible(true);
	}
}
