/*
 * Queued on the GL thread by GameLoadCallback, this task configures the renderer with the camera
 * and the preview width and height.
 */
package com.talnero.showme;

import com.talnero.showme.game.GameActivity;

class GameViewUpdateTask implements Runnable {
	final GameLoadCallback owner;

	GameViewUpdateTask(GameLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// If the renderer, camera or preview size is still null, configuring is skipped.
		if (GameActivity.getGlRenderer(owner.activity) != null && GameActivity.getCamera(owner.activity) != null && GameActivity.getPreviewSize(owner.activity) != null) {
			GameActivity.getGlRenderer(owner.activity).configure(GameActivity.getCamera(owner.activity), GameActivity.getPreviewSize(owner.activity).width, GameActivity.getPreviewSize(owner.activity).height);
		}
	}
}
