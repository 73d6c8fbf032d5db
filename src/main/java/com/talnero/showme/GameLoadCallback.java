package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

/**
 * Loads the deck for the activity's card id, then sets up score and camera config.
 */
public class GameLoadCallback extends AsyncCallback {
	final GameActivity activity;

	public GameLoadCallback(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void execute() {
		GameActivity.setDeck(activity, new PageDeck(GameActivity.getCardId(activity)));
		// The card comes from the deck's config, so the deck must be set first.
		GameActivity.setCard(activity, GameActivity.getDeck(activity).getConfig());

		GameActivity.invokeLoadCardSounds(activity);
		GameActivity.invokeInitCameraConfig(activity);
	}

	@Override
	public void onFailed(Exception e) {
		// A card that could not be loaded (or an activity already closing) ends the game here.
		if (activity.isFinishing() || GameActivity.getCard(activity) == null
				|| GameActivity.getCameraConfig(activity) == null) {
			activity.finish();
			return;
		}
		// With a GL view, the renderer is reconfigured on the GL thread through queueEvent.
		// Without one, the preview is started directly.
		if (GameActivity.getGlSurfaceView(activity) != null) {
			GameActivity.getGlSurfaceView(activity).queueEvent(new GameViewUpdateTask(this));
		} else {
			GameActivity.invokeStartPreview(activity);
		}
		if (!CommonUtils.isEmpty(GameActivity.getCard(activity).coverImgPath)) {
			// The cover is decoded with 320, 240 and queued with the card name as the head bitmap.
			Bitmap bmp = BitmapDecoder.decode(StorageFile.fromPathOrUri(GameActivity.getCard(activity).coverImgPath), 320, 240);
			GameActivity.invokeQueueHeadBitmap(activity, bmp, GameActivity.getCard(activity).cardName);
		}

		if (!GameActivity.isRecording(activity) && GameActivity.getCameraConfig(activity).isCameraReady()) {
			GameActivity.invokeStartRecording(activity);
		}

		// The unsupported dialog appears only when prefs are off, camera config is unsupported and
		// a camera exists. In every other case the motion detector is set up.
		if (!AppPrefs.isEnabled() &&
				!GameActivity.getCameraConfig(activity).isCameraReady() &&
				GameActivity.getCameraConfig(activity).isFacingFound()) {
			GameActivity.invokeShowUnsupportedDialog(activity);
		} else {
			GameActivity.invokeInitMotionDetector(activity);
		}

		GameActivity.invokeInitTimers(activity);
	}
}
