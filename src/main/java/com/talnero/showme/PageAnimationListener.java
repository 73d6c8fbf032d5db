/*
 * Guards answers during a page animation. Start marks an answer pending, which makes
 * GameAnswerListener ignore tilts, and queues the page's word overlay. End clears pending and both
 * shown flags, so the next pass or ok gesture can begin.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class PageAnimationListener implements AnimatorEndListener {
	final GameActivity activity;
	final CardResult page;

	public PageAnimationListener(GameActivity activity, CardResult page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onAnimationEnd(AnimationEvent event) {
		// Both shown flags are cleared here so the next page's first tilt counts.
		activity.setAnswerPending(false);

		GameActivity.setOkShown(activity, false);
		GameActivity.setPassShown(activity, false);
	}

	@Override
	public void onAnimationRepeat(AnimationEvent event) {

	}

	@Override
	public void onAnimationStart(AnimationEvent event) {
		activity.setAnswerPending(true);

		// Queues the next word's overlay as the animation starts.
		GameActivity.invokeQueueWatermark(activity, page.wordName);
	}
}
