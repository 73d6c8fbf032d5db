/*
 * Runnable that starts the ready timer of the activity held by the countdown callback that created
 * it.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

class CountdownStartTask implements Runnable {
	final GameCountdownCallback parent;

	CountdownStartTask(GameCountdownCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		GameActivity.getReadyTimer(parent.activity).start();
	}
}
