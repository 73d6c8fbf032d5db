/*
 * Sets up EGL once in the constructor: display, one RGBA8888 GLES2 config, then a context. Callers
 * make window surfaces from that config, bind one with makeCurrent before drawing, stamp frames
 * with setPresentationTime before swapBuffers, and call release when done. A failed setup step
 * throws RuntimeException.
 */
package com.talnero.showme;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL display, config and OpenGL ES 2 context, optionally shared with another context.
 * FLAG_RECORDABLE picks a config whose surfaces a video encoder can take.
 */
@SuppressLint("NewApi")
public class EglCore {
	public static final int FLAG_RECORDABLE = 1;
	private static final int EGL_RECORDABLE_ANDROID = 0x3142;

	private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
	private EGLContext context = EGL14.EGL_NO_CONTEXT;
	private EGLConfig config;

	public EglCore(EGLContext sharedContext, int flags) {
		// A null shared context becomes EGL_NO_CONTEXT, so the new context shares nothing.
		if (sharedContext == null) {
			sharedContext = EGL14.EGL_NO_CONTEXT;
		}
		display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		if (display == null || display == EGL14.EGL_NO_DISPLAY) {
			throw new RuntimeException("unable to get EGL14 display");
		}
		int[] version = new int[2];
		// The major and minor versions land in version[0] and version[1].
		if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
			display = EGL14.EGL_NO_DISPLAY;
			throw new RuntimeException("unable to initialize EGL14");
		}
		boolean recordable = (flags & FLAG_RECORDABLE) != 0;
		// Without FLAG_RECORDABLE the recordable pair becomes EGL_NONE, 0, which ends the list at
		// that point, so no recordable attribute is requested.
		int[] attribs = {
				EGL14.EGL_RED_SIZE, 8,
				EGL14.EGL_GREEN_SIZE, 8,
				EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_ALPHA_SIZE, 8,
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				recordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, recordable ? 1 : 0,
				EGL14.EGL_NONE
		};
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// Only the first matching config is kept; a call that succeeds with zero matches is also
		// treated as an error.
		if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, configs.length, count, 0) || count[0] <= 0) {
			throw new RuntimeException("no EGL config for GLES2" + (recordable ? " recordable" : ""));
		}
		config = configs[0];
		int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
		context = EGL14.eglCreateContext(display, config, sharedContext, contextAttribs, 0);
		// Checked before the null test so that an EGL failure is reported with its error code.
		checkError("eglCreateContext");
		if (context == null) {
			throw new RuntimeException("null EGL context");
		}
	}

	public EGLSurface createWindowSurface(Surface surface) {
		int[] attribs = {EGL14.EGL_NONE};
		EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, attribs, 0);
		checkError("eglCreateWindowSurface");
		if (eglSurface == null) {
			throw new RuntimeException("null EGL surface");
		}
		return eglSurface;
	}

	public void makeCurrent(EGLSurface surface) {
		// The same surface serves for both drawing and reading.
		if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
			throw new RuntimeException("eglMakeCurrent failed");
		}
	}

	public boolean swapBuffers(EGLSurface surface) {
		// Failure comes back as false, not as an exception.
		return EGL14.eglSwapBuffers(display, surface);
	}

	/** Sets the time stamp (ns) the next swapped frame carries into the encoder. */
	public void setPresentationTime(EGLSurface surface, long nsecs) {
		EGLExt.eglPresentationTimeANDROID(display, surface, nsecs);
	}

	public void releaseSurface(EGLSurface surface) {
		EGL14.eglDestroySurface(display, surface);
	}

	public void release() {
		// The context is unbound before it is destroyed; resetting display afterwards makes a
		// second release skip all EGL calls.
		if (display != null && display != EGL14.EGL_NO_DISPLAY) {
			EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroyContext(display, context);
			EGL14.eglReleaseThread();
			EGL14.eglTerminate(display);
		}
		display = EGL14.EGL_NO_DISPLAY;
		context = EGL14.EGL_NO_CONTEXT;
		config = null;
	}

	private static void checkError(String op) {
		// eglGetError returns the thread's last error and clears it; an error value of 12291 is
		// printed as 0x3003.
		int error = EGL14.eglGetError();
		if (error != EGL14.EGL_SUCCESS) {
			throw new RuntimeException(op + ": EGL error 0x" + Integer.toHexString(error));
		}
	}
}
