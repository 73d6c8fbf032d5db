/*
 * Each time the surface texture reports a new frame, the activity's GL surface view is asked to
 * render, so drawing keeps pace with incoming frames.
 */
package com.talnero.showme;

import android.graphics.SurfaceTexture;

import com.talnero.showme.game.GameActivity;

public class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
	final GameActivity activity;

	public FrameAvailableListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		GameActivity.getGlSurfaceView(activity).requestRender();
	}
}
