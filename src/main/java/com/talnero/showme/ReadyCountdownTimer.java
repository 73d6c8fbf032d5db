package com.talnero.showme;

import android.os.CountDownTimer;

import com.talnero.showme.game.GameActivity;

public class ReadyCountdownTimer extends CountDownTimer {
	final GameActivity activity;

	public ReadyCountdownTimer(GameActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// Deals the next page, shows it with its word overlay and starts the round timer.
		CardResult page = GameActivity.getDeck(activity).nextPage();

		GameActivity.getGameView(activity).playCardResult(page);
		GameActivity.invokeQueueWatermark(activity, page.wordName);
		GameActivity.getRoundTimer(activity).start();

		// Order matters: start() waits for a fresh flat reading, the answer (tilt) listener is added,
		// and release() drops the flat listener so the 3-2-1 cannot restart mid-round.
		if (GameActivity.getMotionDetector(activity) != null) {
			GameActivity.getMotionDetector(activity).addFlatListener(GameActivity.getFlatListener(activity));
			GameActivity.getMotionDetector(activity).start();
			GameActivity.getMotionDetector(activity).addTiltListener(GameActivity.getAnswerListener(activity));
			GameActivity.getMotionDetector(activity).release();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Milliseconds are passed as an int, while the queued text is whole seconds, so 2999 gives
		// "2".
		GameActivity.getGameView(activity).setCountdownText((int) millisUntilFinished);
		if (GameActivity.getMotionDetector(activity) != null) {
			// The flat listener is added again on every tick.
			GameActivity.getMotionDetector(activity).addFlatListener(GameActivity.getFlatListener(activity));
		}

		SoundPlayer.log("ready");

		GameActivity.invokeQueueText(activity, String.valueOf((int) millisUntilFinished / 1000));
	}
}
