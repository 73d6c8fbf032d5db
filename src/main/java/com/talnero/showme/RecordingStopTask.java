/*
 * Runnable that turns recording off on the activity's GL renderer; the renderer is used without a
 * null check.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class RecordingStopTask implements Runnable {
	final GameActivity activity;

	public RecordingStopTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GameActivity.getGlRenderer(activity).setRecordingEnabled(false);
	}
}
