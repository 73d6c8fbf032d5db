/*
 * Turns tilts into answers: forward means pass and back means ok. Each tilt has a begin and an
 * end. The begin shows the result state, queues the action text and sets a shown flag. The end, if
 * that flag is set, marks an answer pending and sends the result. All four handlers do nothing
 * while an answer is pending or once the round timer has no time left.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class GameAnswerListener implements MotionListener {
	final GameActivity activity;

	public GameAnswerListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTiltForwardBegin() {
		// While an answer is pending, every tilt is ignored.
		if (activity.isAnswerPending()) {
			return;
		}

		// The shown flag makes a repeated begin a no-op, so the pass text is queued at most once
		// until PageAnimationListener clears the flag.
		if (!GameActivity.isPassShown(activity) && (GameActivity.getRoundTimer(activity).getRemaining() > 0)) {
			GameActivity.setPassShown(activity, true);

			GameActivity.getGameView(activity).showResultState(false);
			GameActivity.invokeQueueText(activity, activity.getString(R.string.action_pass));
			SoundPlayer.log("pass");
		}
	}

	@Override
	public void onTiltForwardEnd() {
		if (activity.isAnswerPending()) {
			return;
		}

		// An end with no matching begin does nothing. Pending is set before the result is sent, so
		// further tilts are blocked until something clears it, as PageAnimationListener does when
		// its animation ends.
		if (GameActivity.isPassShown(activity) && (GameActivity.getRoundTimer(activity).getRemaining() > 0)) {
			activity.setAnswerPending(true);

			GameActivity.invokeUpdateResult(activity, false);
		}
	}

	@Override
	public void onTiltBackBegin() {
		if (activity.isAnswerPending()) {
			return;
		}

		// Same as the forward begin, with the ok state, text and sound in place of pass.
		if (!GameActivity.isOkShown(activity) && (GameActivity.getRoundTimer(activity).getRemaining() > 0)) {
			GameActivity.setOkShown(activity, true);

			GameActivity.getGameView(activity).showResultState(true);
			GameActivity.invokeQueueText(activity, activity.getString(R.string.action_ok));
			SoundPlayer.log("ok");
		}
	}

	@Override
	public void onTiltBackEnd() {
		if (activity.isAnswerPending()) {
			return;
		}

		if (GameActivity.isOkShown(activity) && (GameActivity.getRoundTimer(activity).getRemaining() > 0)) {
			activity.setAnswerPending(true);

			GameActivity.invokeUpdateResult(activity, true);
		}
	}

}
