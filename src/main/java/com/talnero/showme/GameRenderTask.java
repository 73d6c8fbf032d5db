/*
 * Configures the GL renderer with the camera and the preview width and height. GameRestartCallback
 * queues it on the GL thread through queueEvent, and it reaches the activity through
 * parent.parent.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

class GameRenderTask implements Runnable {
	final GameRestartCallback parent;

	GameRenderTask(GameRestartCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// If the renderer, camera or preview size is still null, configuring is skipped.
		if (GameActivity.getGlRenderer(parent.parent.activity) != null && GameActivity.getCamera(parent.parent.activity) != null && GameActivity.getPreviewSize(parent.parent.activity) != null) {
			GameActivity.getGlRenderer(parent.parent.activity).configure(GameActivity.getCamera(parent.parent.activity), GameActivity.getPreviewSize(parent.parent.activity).width, GameActivity.getPreviewSize(parent.parent.activity).height);
		}
	}
}
