package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

class GameRestartCallback extends FailureCallback {
	final GameResultActions parent;

	GameRestartCallback(GameResultActions parent) {
		super();
		this.parent = parent;
	}

	/**
	 * Runs the game start-up sequence: renderer or preview, head bitmap, recording, then dialog or
	 * motion detector, and finally timers.
	 */
	@Override
	public void onFailed(Exception e) {
		if (GameActivity.getGlSurfaceView(parent.activity) != null) {
			// With a GL view, the renderer is configured on the GL thread. Without one, the
			// preview starts directly.
			GameActivity.getGlSurfaceView(parent.activity).queueEvent(new GameRenderTask(this));
		} else {
			GameActivity.invokeStartPreview(parent.activity);
		}
		if (!CommonUtils.isEmpty(GameActivity.getCard(parent.activity).coverImgPath)) {
			Bitmap bmp = BitmapDecoder.decode(StorageFile.fromPathOrUri(GameActivity.getCard(parent.activity).coverImgPath), 320, 240);
			GameActivity.invokeQueueHeadBitmap(parent.activity, bmp, GameActivity.getCard(parent.activity).cardName);
		}
		if (!GameActivity.isRecording(parent.activity) && GameActivity.getCameraConfig(parent.activity).isCameraReady()) {
			GameActivity.invokeStartRecording(parent.activity);
		}
		// The unsupported dialog shows only when prefs are off, camera config is unsupported and a
		// camera exists.
		if (!AppPrefs.isEnabled() &&
				!GameActivity.getCameraConfig(parent.activity).isCameraReady() &&
				GameActivity.getCameraConfig(parent.activity).isFacingFound()) {
			GameActivity.invokeShowUnsupportedDialog(parent.activity);
		} else {
			GameActivity.invokeInitMotionDetector(parent.activity);
		}

		GameActivity.invokeInitTimers(parent.activity);
	}
}
