/*
 * Encoder output that draws into an Android Surface. The surface is bound to the EGL core in the
 * constructor and bound again by setOutput. release frees the output, and frees the surface too
 * only if the constructor was asked to.
 */
package com.talnero.showme;

import android.view.Surface;

public class SurfaceEncoderOutput extends OutputBase {
	private Surface surface;
	/**
	 * When false, the surface belongs to someone else, and release only drops this object's
	 * reference to it.
	 */
	private boolean releaseOnClose;

	/**
	 * Binds the surface immediately. releaseSurface decides whether the surface itself is released.
	 */
	public SurfaceEncoderOutput(EglCore core, Surface surface, boolean releaseSurface) {
		super(core);
		bindSurface(surface);

		this.surface = surface;
		this.releaseOnClose = releaseSurface;
	}

	/**
	 * Because the surface is set to null, a second release skips it, and a later setOutput throws.
	 */
	public void release() {
		releaseOutput();

		if (surface != null) {
			if (this.releaseOnClose) {
				surface.release();
			}
			surface = null;
		}
	}

	/**
	 * Rebinds the same surface to a new EGL core, which needs a surface that has not been
	 * released.
	 */
	public void setOutput(EglCore core) {
		if (surface == null) {
			throw new RuntimeException("not yet implemented for SurfaceTexture");
		}

		this.eglCore = core;
		bindSurface(surface);
	}
}
