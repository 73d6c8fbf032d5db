/*
 * Handles the three choices on the game result screen. Exit reports and closes the activity. Retry
 * clears the round's state and restarts the game. Result either opens the recorded video in the
 * player or shows a confirm dialog, and reports which was chosen.
 */
package com.talnero.showme;

import android.content.Intent;

import com.talnero.showme.game.GameActivity;
import com.talnero.showme.video.VideoPlayerActivity;

public class GameResultActions implements GameStateListener {
	final GameActivity activity;

	public GameResultActions(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
		GuideUtil.reportStart(activity, GameActivity.getCard(activity));

		activity.finish();
	}

	@Override
	public void onRetry() {
		// Retry clears the round: the recorded video and thumbnail are forgotten, saved is reset
		// and the deck is cleared. Views and camera config are then rebuilt before the restart is
		// scheduled.
		GameActivity.invokeResetState(activity);

		GameActivity.setVideoFile(activity, null);
		GameActivity.setThumbnailFile(activity, null);
		GameActivity.setSaved(activity, false);
		// Deck reset only empties history and selected; the page order and used flags stay as they
		// were.
		GameActivity.getDeck(activity).reset();

		GameActivity.invokeRebuildViews(activity);

		GameActivity.invokeInitCameraConfig(activity);

		// GameRestartCallback then runs the start-up sequence on the rebuilt camera config.
		TaskRunner.schedule(new GameRestartCallback(this), 0L, 100L);

		GuideUtil.reportReset(activity, GameActivity.getCard(activity));
	}

	@Override
	public void onResult(boolean play) {
		if (play) {
			Intent intent = new Intent(activity, VideoPlayerActivity.class);

			// The video id is the file name without .mp4; e.g. round12.mp4 becomes round12. A
			// video file must already be set here.
			intent.putExtra("video_id", GameActivity.getVideoFile(activity).getName().replace(".mp4", ""));

			activity.startActivity(intent);

			GuideUtil.reportResult(activity, GameActivity.getCard(activity), true);
			GuideUtil.reportEvent(activity, "game_result");
		} else {
			GameActivity.invokeShowConfirmDialog(activity);

			GuideUtil.reportResult(activity, GameActivity.getCard(activity), false);
		}
	}
}
