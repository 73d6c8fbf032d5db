package com.talnero.showme;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Owns one looper thread. Public methods post numbered messages to it, so GL and encoder work runs
 * only there.
 */
@SuppressLint("NewApi")
public class TextureMovieEncoder implements Runnable {
	private volatile TextureEncoderHandler encoderHandler;
	private Object lock = new Object();
	private boolean ready;
	private boolean running;

	private SurfaceEncoderOutput windowSurface;
	private EglCore eglCore;
	private FullFrameDrawer fullFrameDrawer;
	private int externalTextureId;
	volatile MediaEncoderCore muxerWrapper;

	// Set on the GL thread, drawn on the encoder thread.
	private volatile int mainTextureId = -1;
	private volatile float mainBitmapOffsetY = 0f;

	private volatile int headTextureId = -1;
	private volatile int tailTextureId = -1;

	private RectDrawer overlayDrawer;
	private RectDrawer headRectDrawer;
	private RectDrawer tailRectDrawer;
	private TextureProgram rectProgram;

	boolean recording = false;
	AudioRecord audioRecord;
	int audioBufferSize;

	@Override
	public void run() {
		// The handler below binds to this thread's looper, so prepare must come first.
		Looper.prepare();

		// Setting ready and notifying under the lock lets startRecording wait until
		// encoderHandler exists.
		synchronized (lock) {
			encoderHandler = new TextureEncoderHandler(this);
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
			lock.notifyAll();
		}
	}

	public void startRecording(RecordingConfig config) {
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
	 * Only valid after startRecording; encoderHandler is null before the thread starts. Stop is
	 * queued ahead of quit so it is handled first.
	 */
	public void stopRecording() {
		// 1: stop recording, 5: quit the encoder thread
		encoderHandler.sendMessage(encoderHandler.obtainMessage(1));
		encoderHandler.sendMessage(encoderHandler.obtainMessage(5));
	}

	/**
	 * Waits, at most timeoutMs, until a stopped recording has been written out (its encoder thread
	 * ended and its muxer released), also when the stop comes before the encoder has handled the
	 * start. Returns at once when no recording was started.
	 */
	public void awaitRelease(long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (lock) {
			while (running || muxerWrapper != null) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return;
				}
				try {
					lock.wait(left);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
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
		// The handler is taken with the ready check, so a thread exiting after it cannot null it.
		final TextureEncoderHandler handler;
		synchronized (lock) {
			if (!ready)
				return;
			handler = encoderHandler;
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
		handler.sendMessage(handler.obtainMessage(2, (int) (timestamp >> 32), (int) timestamp, transform));
	}

	public void setTextureId(int id) {
		final TextureEncoderHandler handler;
		synchronized (lock) {
			if (!ready)
				return;
			handler = encoderHandler;
		}
		handler.sendMessage(handler.obtainMessage(3, id, 0, null));
	}

	/**
	 * Only one of main, head and tail textures is kept. The new one is loaded before the old ones
	 * are deleted.
	 */
	public void setMainBitmapWithOffset(Bitmap mainBitmap, float offsetY) {
		final int olderMainTextureId = mainTextureId, olderHeadTextureId = headTextureId, olderTailTextureId = tailTextureId;

		mainTextureId = BitmapTextureLoader.loadTexture(mainBitmap);
		mainBitmapOffsetY = offsetY;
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

	void handleStartRecording(RecordingConfig config) {
		Log.d("TextureMovieEncoder", "handleStartRecording " + config);
		prepareEncoder(config.sharedContext, config.width, config.height, config.bitRate, config.outputFile);
	}

	/**
	 * Frames are ignored until prepareEncoder has run. Pending output is drained before the next
	 * frame is drawn; any runtime failure drops just this frame.
	 */
	void handleFrame(float[] transform, long timestamp) {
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
	 * Audio is flagged to stop first, then video is drained with end of stream and the EGL side is
	 * released here; the audio and the file are finished 500 ms later in DelayedStopTask.
	 */
	final void handleStopRecording() {
		Log.d("TextureMovieEncoder", "handleStopRecording");
		if (muxerWrapper != null) {
			stopAudioEncoding();

			try {
				muxerWrapper.drainVideoEncoder(true);
			} catch (Exception e) {
			}
			releaseGl();


			TaskRunner.runDelayed(new DelayedStopTask(this), 500L);
		}
	}

	void handleSetTextureId(int id) {
		externalTextureId = id;
	}

	/**
	 * Surface and program are released while the old context still exists. The new context is made
	 * current before the new program is built.
	 */
	void handleUpdatedSharedContext(EGLContext newSharedContext) {
		Log.d("TextureMovieEncoder", "handleUpdatedSharedContext " + newSharedContext);

		if (muxerWrapper != null) {
			windowSurface.releaseOutput();
			fullFrameDrawer.release(false);
			eglCore.release();

			eglCore = new EglCore(newSharedContext, EglCore.FLAG_RECORDABLE);
			windowSurface.setOutput(eglCore);
			windowSurface.makeCurrent();

			fullFrameDrawer = new FullFrameDrawer(new TextureProgram(TextureType.TEXTURE_EXT));
		}
	}

	private void prepareEncoder(EGLContext sharedContext, int width, int height, int bitRate, File outputFile) {
		// A device without a usable H.264/AAC encoder records nothing; frames are then ignored.
		try {
			muxerWrapper = new MediaEncoderCore(width, height, bitRate, outputFile);
		} catch (RuntimeException e) {
			Log.e("TextureMovieEncoder", "encoder setup failed", e);
			return;
		}

		// The audio thread starts before EGL setup; if that setup fails, handleStopRecording
		// clears the recording flag again.
		startAudioEncoding();

		try {
			eglCore = new EglCore(sharedContext, EglCore.FLAG_RECORDABLE);
			windowSurface = new SurfaceEncoderOutput(eglCore, muxerWrapper.getInputSurface(), true);
			windowSurface.makeCurrent();
		} catch (RuntimeException e) {
			handleStopRecording();
			return;
		}
		fullFrameDrawer = new FullFrameDrawer(new TextureProgram(TextureType.TEXTURE_EXT));

		// Blending lets overlays with alpha show the camera frame beneath them.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		rectProgram = new TextureProgram(TextureType.TEXTURE_2D);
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
	 * Finalises the file. A second call (after a second stop) finds muxerWrapper null and returns.
	 */
	final void releaseEncoder() {
		if (muxerWrapper == null) {
			return;
		}
		muxerWrapper.release();
		synchronized (lock) {
			muxerWrapper = null;
			lock.notifyAll();
		}
		releaseGl();
	}

	/**
	 * EGL surface, drawer and context; run on the encoder thread at stop, which owns the context.
	 */
	private void releaseGl() {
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
			overlayDrawer.setPosition(0, mainBitmapOffsetY);
			overlayDrawer.setScale(1f, 1f);
			overlayDrawer.setTexture(mainTextureId);

			overlayDrawer.draw(rectProgram, GlConstants.IDENTITY_MATRIX);
		}
		if (headTextureId != -1) {
			headRectDrawer.setPosition(0, 0);
			headRectDrawer.setScale(1f, 1f);
			headRectDrawer.setTexture(headTextureId);

			headRectDrawer.draw(rectProgram, GlConstants.IDENTITY_MATRIX);
		}
		if (tailTextureId != -1) {
			tailRectDrawer.setPosition(0, 0);
			tailRectDrawer.setScale(1f, 1f);
			tailRectDrawer.setTexture(tailTextureId);

			tailRectDrawer.draw(rectProgram, GlConstants.IDENTITY_MATRIX);
		}
	}

	private void startAudioEncoding() {
		recording = true;
		new Thread(new AudioRecordingTask(this)).start();
	}

	private void stopAudioEncoding() {
		recording = false;
	}

	void offerAudioEncoder(boolean endOfStream) {
		// Audio is held back until the video encoder has recorded a presentation time; the short
		// sleep keeps the audio loop from spinning meanwhile.
		if (muxerWrapper == null || muxerWrapper.lastPresentationTimeUs == -1) {
			SystemClock.sleep(10);
			return;
		}
		// Microseconds from nanoTime, e.g. 5,000,000,000 ns gives 5,000,000 us.
		long presentationTimeUs = (System.nanoTime()) / 1000;
		try {
			ByteBuffer[] codecInputBuffers = muxerWrapper.audioEncoder.getInputBuffers();
			// Waits at most 10 ms for an input buffer, so a stalled codec cannot hang the audio
			// thread; each call reads at most 1024 bytes.
			int inputBufferIndex = muxerWrapper.audioEncoder.dequeueInputBuffer(10000);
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
