/*
 * Runnable that stops the activity's GL renderer; the renderer is used without a null check, so it
 * must exist.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class GameStopTask implements Runnable {
	final GameActivity activity;

	public GameStopTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GameActivity.getGlRenderer(activity).stop();
	}
}
