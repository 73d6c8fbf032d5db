package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class RecordingStartTask implements Runnable {
	final GameActivity activity;

	public RecordingStartTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Starts the renderer recording and does no null check.
		GameActivity.getGlRenderer(activity).setRecordingEnabled(true);
	}
}
