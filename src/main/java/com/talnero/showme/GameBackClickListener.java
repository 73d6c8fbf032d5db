/*
 * Back button handler: it stops recording, passing false, and only then finishes the activity.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.game.GameActivity;

public class GameBackClickListener extends TrackedClickListener {
	final GameActivity activity;

	public GameBackClickListener(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTrackedClick(View v) {
		GameActivity.invokeStopRecording(activity, false);
		activity.finish();
	}

}
