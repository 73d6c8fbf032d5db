/*
 * On any media recorder error, the activity releases its recorder and then its camera; the error
 * codes are not inspected.
 */
package com.talnero.showme;

import android.media.MediaRecorder;

import com.talnero.showme.game.GameActivity;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
	final GameActivity activity;

	public RecorderErrorListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(MediaRecorder recorder, int what, int extra) {
		GameActivity.invokeReleaseRecorder(activity);
		GameActivity.invokeReleaseCamera(activity);
	}
}
