/*
 * When the result fade ends, it runs the base handling and then has TaskRunner schedule a
 * ResultRefreshTask, passing 0 and 1000.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameResultView;

public class ResultFadeListener extends AnimatorListener {
	final GameResultView view;

	public ResultFadeListener(GameResultView view) {
		super();
		this.view = view;
	}

	@Override
	public void onAnimationEnd(AnimationEvent event) {
		super.onAnimationEnd(event);

		TaskRunner.schedule(new ResultRefreshTask(this), 0L, 1000L);
	}
}
