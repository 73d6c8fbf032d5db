package com.talnero.showme;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera preview on the game's GLSurfaceView and, while recording, hands every frame to
 * TextureMovieEncoder, which draws it with the overlays into the video. All methods but onPause
 * run on the GL thread (renderer callbacks or queued events).
 */
@SuppressLint("NewApi")
public class GlRenderer implements GLSurfaceView.Renderer {
	private static final String TAG = "GlRenderer";
	private static final int BIT_RATE = 1024 * 1024;

	private final SurfaceTexture.OnFrameAvailableListener frameListener;
	private final TextureMovieEncoder encoder;
	private final File outputFile;
	private final float[] texMatrix = new float[16];

	private FullFrameDrawer drawer;
	private SurfaceTexture surfaceTexture;
	private int textureId = -1;
	private Camera camera;
	private int width, height;
	private boolean recordingWanted = false;
	private boolean recording = false;
	private volatile boolean paused = false;

	public GlRenderer(SurfaceTexture.OnFrameAvailableListener frameListener, TextureMovieEncoder encoder, File outputFile) {
		this.frameListener = frameListener;
		this.encoder = encoder;
		this.outputFile = outputFile;
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		paused = false;
		drawer = new FullFrameDrawer(new TextureProgram(TextureType.TEXTURE_EXT));
		textureId = drawer.createTextureObject();
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(frameListener);
		if (camera != null) {
			attachCamera();
		}
		if (recording) {
			// A new GL context: the encoder must share this one from now on.
			encoder.updateSharedContext(EGL14.eglGetCurrentContext());
		}
		updateRecording();
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		if (surfaceTexture == null || paused) {
			return;
		}
		surfaceTexture.updateTexImage();
		updateRecording();
		if (recording) {
			encoder.setTextureId(textureId);
			encoder.onFrameAvailable(surfaceTexture);
		}
		surfaceTexture.getTransformMatrix(texMatrix);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		drawer.drawFrame(textureId, texMatrix);
	}

	/** Sends the camera's preview into this renderer; w x h is the preview (and video) size. */
	public void configure(Camera camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
		if (surfaceTexture != null) {
			attachCamera();
		}
	}

	/**
	 * true starts recording the frames (with the overlays) into the output file, false stops it.
	 * Without a GL context yet, the start waits for the first frame.
	 */
	public void setRecordingEnabled(boolean enabled) {
		recordingWanted = enabled;
		updateRecording();
	}

	/** GL thread, before the GL view pauses: drops the preview texture and drawer. */
	public void stop() {
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		if (drawer != null) {
			drawer.release(false);
			drawer = null;
		}
	}

	/** UI thread: no frame is drawn from now until the surface is created again. */
	public void onPause() {
		paused = true;
	}

	private void attachCamera() {
		try {
			camera.setPreviewTexture(surfaceTexture);
			camera.startPreview();
		} catch (Exception e) {
			Logger.e(TAG, e);
		}
	}

	private void updateRecording() {
		if (recordingWanted && !recording) {
			EGLContext context = EGL14.eglGetCurrentContext();
			if (context == null || context.equals(EGL14.EGL_NO_CONTEXT) || width <= 0 || height <= 0) {
				return;
			}
			encoder.startRecording(new RecordingConfig(context, width, height, BIT_RATE, outputFile));
			recording = true;
		} else if (!recordingWanted && recording) {
			encoder.stopRecording();
			recording = false;
		}
	}
}
