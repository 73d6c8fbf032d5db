package com.talnero.showme;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Owns one looper thread. Public methods post numbered messages to it, so GL and encoder work runs
 * only there.
 */
@SuppressLint("NewApi")
public class TextureMovieEncoder implements Runnable {
	private volatile EncoderHandler encoderHandler;
	private Object lock = new Object();
	private boolean ready;
	private boolean running;

	private EglWindowSurface windowSurface;
	private EglCore eglCore;
	private FullFrameDrawer fullFrameDrawer;
	private int externalTextureId;
	private MediaEncoderCore muxerWrapper;

	private int mainTextureId = -1;
	private float mainBitmapAlpha = 0f;

	private int headTextureId = -1;
	private int tailTextureId = -1;

	private RectDrawer overlayDrawer;
	private RectDrawer headRectDrawer;
	private RectDrawer tailRectDrawer;
	private TextureProgram fullRectDrawer;

	boolean recording = false;
	AudioRecord audioRecord;
	int audioSampleRate;

	@Override
	public void run() {
		// The handler below binds to this thread's looper, so prepare must come first.
		Looper.prepare();

		// Setting ready and notifying under the lock lets startRecording2 wait until
		// encoderHandler exists.
		synchronized (lock) {
			encoderHandler = new EncoderHandler(this);
			ready = true;
			lock.notify();
		}
		Looper.loop();

		Log.d("TextureMovieEncoder", "Encoder thread exiting");
		// Cleared after the looper quits so isRecording turns false and a later start spawns a new
		// thread.
		synchronized (lock) {
			running = false;
			ready = false;
			encoderHandler = null;
		}
	}

	public void startRecording2(RecordingConfig config) {
		Log.d("TextureMovieEncoder", "Encoder: startRecording()");
		synchronized (lock) {
			// Only one encoder thread at a time; a second call while running is ignored along with
			// its config.
			if (running) {
				Log.w("TextureMovieEncoder", "Encoder thread already running");
				return;
			}
			running = true;
			new Thread(this, "TextureMovieEncoder").start();
			// Looping on ready covers spurious wakeups; interrupts are ignored and waiting goes
			// on.
			while (!ready) {
				try {
					lock.wait();
				} catch (InterruptedException ie) {
				}
			}
		}

		// 0: start recording
		encoderHandler.sendMessage(encoderHandler.obtainMessage(0, config));
	}

	/**
	 * Only valid after startRecording2; encoderHandler is null before the thread starts. Stop is
	 * queued ahead of quit so it is handled first.
	 */
	public void stopRecording() {
		// 1: stop recording, 5: quit the encoder thread
		encoderHandler.sendMessage(encoderHandler.obtainMessage(1));
		encoderHandler.sendMessage(encoderHandler.obtainMessage(5));
	}

	public boolean isRecording() {
		synchronized (lock) {
			return running;
		}
	}

	public void updateSharedContext(EGLContext sharedContext) {
		encoderHandler.sendMessage(encoderHandler.obtainMessage(4, sharedContext));
	}

	/**
	 * Frames arrive before the handler exists are dropped. Rebuilding the timestamp must treat the
	 * low half as unsigned.
	 */
	public void onFrameAvailable(SurfaceTexture st) {
		synchronized (lock) {
			if (!ready)
				return;
		}

		float[] transform = new float[16];
		st.getTransformMatrix(transform);
		long timestamp = st.getTimestamp();
		// Frames with a zero timestamp are never encoded.
		if (timestamp == 0) {
			Log.w("TextureMovieEncoder", "HEY: got SurfaceTexture with timestamp of zero");
			return;
		}

		// The 64-bit timestamp is split into the two int arguments of the message
		encoderHandler.sendMessage(encoderHandler.obtainMessage(2, (int) (timestamp >> 32), (int) timestamp, transform));
	}

	public void setTextureId(int id) {
		synchronized (lock) {
			if (!ready)
				return;
		}
		encoderHandler.sendMessage(encoderHandler.obtainMessage(3, id, 0, null));
	}

	/**
	 * Only one of main, head and tail textures is kept. The new one is loaded before the old ones
	 * are deleted.
	 */
	public void setMainBitmapWithAlpha(Bitmap mainBitmap, float alpha) {
		final int olderMainTextureId = mainTextureId, olderHeadTextureId = headTextureId, olderTailTextureId = tailTextureId;

		mainTextureId = BitmapTextureLoader.loadTexture(mainBitmap);
		mainBitmapAlpha = alpha;
		headTextureId = -1;
		tailTextureId = -1;

		if (olderMainTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderMainTextureId);
		}
		if (olderHeadTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderHeadTextureId);
		}
		if (olderTailTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderTailTextureId);
		}
	}

	public void setHeadBitmap(Bitmap headBitmap) {
		final int olderMainTextureId = mainTextureId, olderHeadTextureId = headTextureId, olderTailTextureId = tailTextureId;

		headTextureId = BitmapTextureLoader.loadTexture(headBitmap);
		mainTextureId = -1;
		tailTextureId = -1;

		if (olderMainTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderMainTextureId);
		}
		if (olderHeadTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderHeadTextureId);
		}
		if (olderTailTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderTailTextureId);
		}
	}

	public void setTailBitmap(Bitmap tailBitmap) {
		final int olderMainTextureId = mainTextureId, olderHeadTextureId = headTextureId, olderTailTextureId = tailTextureId;

		tailTextureId = BitmapTextureLoader.loadTexture(tailBitmap);
		mainTextureId = -1;
		headTextureId = -1;

		if (olderMainTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderMainTextureId);
		}
		if (olderHeadTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderHeadTextureId);
		}
		if (olderTailTextureId != -1) {
			BitmapTextureLoader.deleteTexture(olderTailTextureId);
		}
	}

	private void handleStartRecording(RecordingConfig config) {
		Log.d("TextureMovieEncoder", "handleStartRecording " + config);
		// egl_config is used as the shared EGL context.
		prepareEncoder(config.egl_config, config.width, config.height, config.bitRate, config.output_file);
	}

	/**
	 * Frames are ignored until prepareEncoder has run. Pending output is drained before the next
	 * frame is drawn; any runtime failure drops just this frame.
	 */
	private void handleFrame(float[] transform, long timestamp) {
		if (muxerWrapper == null) {
			return;
		}

		try {
			muxerWrapper.drainVideoEncoder(false);
			fullFrameDrawer.drawFrame(externalTextureId, transform);

			drawOverlays();

			// The presentation time applies to the next swap, so it must be set before
			// swapBuffers.
			windowSurface.setPresentationTime(timestamp);
			windowSurface.swapBuffers();
		} catch (IllegalStateException e) {
			return;
		} catch (RuntimeException runtime) {
			return;
		}
	}

	/**
	 * Audio is flagged to stop first, then video is drained with end of stream; the rest of the
	 * shutdown runs 500 ms later in DelayedStopTask.
	 */
	final void handleStopRecording() {
		Log.d("TextureMovieEncoder", "handleStopRecording");
		if (muxerWrapper != null) {
			stopAudioEncoding();

			try {
				muxerWrapper.drainVideoEncoder(true);
			} catch (Exception e) {
			}


			TaskRunner.runDelayed(new DelayedStopTask(this), 500L);
		}
	}

	private void handleSetTextureId(int id) {
		externalTextureId = id;
	}

	/**
	 * Surface and program are released while the old context still exists. The new context is made
	 * current before the new program is built.
	 */
	private void handleUpdatedSharedContext(EGLContext newSharedContext) {
		Log.d("TextureMovieEncoder", "handleUpdatedSharedContext " + newSharedContext);

		if (muxerWrapper != null) {
			windowSurface.releaseEglSurface();
			fullFrameDrawer.release(false);
			eglCore.release();

			eglCore = new EglCore(newSharedContext, 1);
			windowSurface.recreate(eglCore);
			windowSurface.makeCurrent();

			fullFrameDrawer = new FullFrameDrawer(new TextureProgram(TextureType.TEXTURE_EXT));
		}
	}

	private void prepareEncoder(EGLContext sharedContext, int width, int height, int bitRate, File output_file) {
		muxerWrapper = new MediaEncoderCore(width, height, bitRate, output_file);

		// The audio thread starts before EGL setup; if that setup fails, handleStopRecording
		// clears the recording flag again.
		startAudioEncoding();

		try {
			eglCore = new EglCore(sharedContext, 1);
			windowSurface = new EglWindowSurface(eglCore, muxerWrapper.getInputSurface(), true);
			windowSurface.makeCurrent();
		} catch (RuntimeException e) {
			handleStopRecording();
			return;
		}
		fullFrameDrawer = new FullFrameDrawer(new TextureProgram(TextureType.TEXTURE_EXT));

		// Blending lets overlays with alpha show the camera frame beneath them.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		fullRectDrawer = new TextureProgram(TextureType.TEXTURE_2D);
		{
			RectGeometry rectGeometry = new RectGeometry(RectType.RECTANGLE);
			overlayDrawer = new RectDrawer(rectGeometry);
		}
		{
			RectGeometry rectGeometry = new RectGeometry(RectType.HEAD_RECTANGLE);
			headRectDrawer = new RectDrawer(rectGeometry);
		}
		{
			RectGeometry rectGeometry = new RectGeometry(RectType.TAIL_RECTANGLE);
			tailRectDrawer = new RectDrawer(rectGeometry);
		}
	}

	/**
	 * Requires muxerWrapper to be non-null.
	 */
	final void releaseEncoder() {
		muxerWrapper.release();
		muxerWrapper = null;

		if (windowSurface != null) {
			windowSurface.release();
			windowSurface = null;
		}
		if (fullFrameDrawer != null) {
			fullFrameDrawer.release(false);
			fullFrameDrawer = null;
		}
		if (eglCore != null) {
			eglCore.release();
			eglCore = null;
		}
	}

	/**
	 * Drawn in order main, head, tail, after the camera frame. The setters keep at most one of
	 * them set.
	 */
	private void drawOverlays() {
		if (mainTextureId != -1) {
			overlayDrawer.setPosition(0, mainBitmapAlpha);
			overlayDrawer.setScale(1f, 1f);
			overlayDrawer.setTexture(mainTextureId);

			overlayDrawer.draw(fullRectDrawer, GlConstants.IDENTITY_MATRIX);
		}
		if (headTextureId != -1) {
			headRectDrawer.setPosition(0, 0);
			headRectDrawer.setScale(1f, 1f);
			headRectDrawer.setTexture(headTextureId);

			headRectDrawer.draw(fullRectDrawer, GlConstants.IDENTITY_MATRIX);
		}
		if (tailTextureId != -1) {
			tailRectDrawer.setPosition(0, 0);
			tailRectDrawer.setScale(1f, 1f);
			tailRectDrawer.setTexture(tailTextureId);

			tailRectDrawer.draw(fullRectDrawer, GlConstants.IDENTITY_MATRIX);
		}
	}

	private void startAudioEncoding() {
		recording = true;
		new Thread(new AudioEncodeTask(this)).start();
	}

	private void stopAudioEncoding() {
		recording = false;
	}

	private void offerAudioEncoder(boolean endOfStream) {
		// Audio is held back until the video encoder has recorded a presentation time.
		if (muxerWrapper == null || muxerWrapper.lastPresentationTimeUs == -1) {
			return;
		}
		// Microseconds from nanoTime, e.g. 5,000,000,000 ns gives 5,000,000 us.
		long presentationTimeUs = (System.nanoTime()) / 1000;
		try {
			ByteBuffer[] codecInputBuffers = muxerWrapper.audioEncoder.getInputBuffers();
			// A timeout of -1 blocks until an input buffer frees up; each call reads at most 1024
			// bytes.
			int inputBufferIndex = muxerWrapper.audioEncoder.dequeueInputBuffer(-1);
			if (inputBufferIndex >= 0) {
				ByteBuffer inputBuffer = codecInputBuffers[inputBufferIndex];
				int length = audioRecord.read(inputBuffer, 1024);
				if (endOfStream) {
					Log.i("TextureMovieEncoder", "EOS received in sendAudioToEncoder");
					muxerWrapper.audioEncoder.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				} else {
					muxerWrapper.audioEncoder.queueInputBuffer(inputBufferIndex, 0, length, presentationTimeUs, 0);
				}
			}
		} catch (Throwable t) {
			Log.e("TextureMovieEncoder", "_offerAudioEncoder exception");
		}
	}
}
