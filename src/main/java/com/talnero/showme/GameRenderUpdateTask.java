/*
 * Runnable that configures the activity's GL renderer with its camera and the preview width and
 * height.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

public class GameRenderUpdateTask implements Runnable {
	final GameActivity activity;

	public GameRenderUpdateTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Nothing is configured unless the renderer, camera and preview size are all present, so
		// an early run is harmless.
		if (GameActivity.getGlRenderer(activity) != null && GameActivity.getCamera(activity) != null && GameActivity.getPreviewSize(activity) != null) {
			GameActivity.getGlRenderer(activity).configure(GameActivity.getCamera(activity), GameActivity.getPreviewSize(activity).width, GameActivity.getPreviewSize(activity).height);
		}
	}
}
