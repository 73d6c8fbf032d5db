package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

/**
 * Forward tilt means pass and back tilt means ok. Begin shows feedback once, and end commits the
 * result.
 */
public class GameAnswerListener implements MotionListener {
	final GameActivity activity;

	public GameAnswerListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTiltForwardBegin() {
		// While initSdk returns true, every tilt is ignored.
		if (activity.initSdk()) {
			return;
		}

		if (!GameActivity.isResultShown(activity) && (GameActivity.getResultTaskHolder(activity).getRemaining() > 0)) {
			// The flag stops repeated begin events from re-logging, and is only set while time
			// remains.
			GameActivity.setResultShown(activity, true);

			GameActivity.getGameView(activity).showResultState(false);
			GameActivity.invokeQueueText(activity, activity.getString(R.string.action_pass));
			SoundPlayer.log("pass");
		}
	}

	@Override
	public void onTiltForwardEnd() {
		if (activity.initSdk()) {
			return;
		}

		// Commits only after a matching begin. pending is set before the result update.
		if (GameActivity.isResultShown(activity) && (GameActivity.getResultTaskHolder(activity).getRemaining() > 0)) {
			activity.setShareHelper(true);

			GameActivity.invokeUpdateResult(activity, false);
		}
	}

	@Override
	public void onTiltBackBegin() {
		if (activity.initSdk()) {
			return;
		}

		if (!GameActivity.isFinished(activity) && (GameActivity.getResultTaskHolder(activity).getRemaining() > 0)) {
			GameActivity.setFinished(activity, true);

			GameActivity.getGameView(activity).showResultState(true);
			GameActivity.invokeQueueText(activity, activity.getString(R.string.action_ok));
			SoundPlayer.log("ok");
		}
	}

	@Override
	public void onTiltBackEnd() {
		if (activity.initSdk()) {
			return;
		}

		if (GameActivity.isFinished(activity) && (GameActivity.getResultTaskHolder(activity).getRemaining() > 0)) {
			activity.setShareHelper(true);

			GameActivity.invokeUpdateResult(activity, true);
		}
	}

}
