/*
 * Wraps one EGLSurface created by the shared EglCore. bindSurface must run before makeCurrent,
 * swapBuffers or setPresentationTime. releaseOutput resets the field to EGL_NO_SURFACE, so a new
 * Surface can then be bound.
 */
package com.talnero.showme;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on an EglCore: what GL draws after makeCurrent goes to the bound Surface
 * on swapBuffers.
 */
@SuppressLint("NewApi")
public class OutputBase {
	protected EglCore eglCore;
	private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

	protected OutputBase(EglCore core) {
		this.eglCore = core;
	}

	public void bindSurface(Surface surface) {
		// A second bind without releaseOutput throws, because the old EGL surface would otherwise
		// be overwritten without being released.
		if (eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) {
			throw new IllegalStateException("surface already bound");
		}
		eglSurface = eglCore.createWindowSurface(surface);
	}

	public void releaseOutput() {
		if (eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) {
			eglCore.releaseSurface(eglSurface);
		}
		eglSurface = EGL14.EGL_NO_SURFACE;
	}

	public void makeCurrent() {
		eglCore.makeCurrent(eglSurface);
	}

	public boolean swapBuffers() {
		return eglCore.swapBuffers(eglSurface);
	}

	public void setPresentationTime(long nsecs) {
		eglCore.setPresentationTime(eglSurface, nsecs);
	}
}
