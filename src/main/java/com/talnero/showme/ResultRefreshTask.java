/*
 * Builds the result views and shows the result panel. In video mode it then asks the view's video
 * player to start after a delay of 400.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameResultView;

class ResultRefreshTask extends FailureCallback {
	final ResultFadeListener parent;

	ResultRefreshTask(ResultFadeListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onFailed(Exception e) {
		GameResultView.initResultViews(parent.view);
		GameResultView.showResultPanel(parent.view);
		// Outside video mode, no player is started.
		if (!GameResultView.isVideoModeOf(parent.view)) {
			return;
		}

		GameResultView.getVideoPlayer(parent.view).playDelayed(400);
	}
}
