/*
 * Runs on the encoder's looper thread and passes each message on to the encoder by its what code.
 * Code 0 starts recording and 1 stops it. Code 2 handles a frame and 3 sets the texture id. Code 4
 * updates the shared EGL context and 5 quits the loop. Any other code throws.
 */
package com.talnero.showme;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class TextureEncoderHandler extends Handler {
	/**
	 * A weak reference, so queued messages do not keep the encoder alive; once it is collected,
	 * messages are logged and dropped.
	 */
	private WeakReference encoderRef;

	public TextureEncoderHandler(TextureMovieEncoder encoder) {
		this.encoderRef = new WeakReference<TextureMovieEncoder>(encoder);
	}

	@Override
	public void handleMessage(Message inputMessage) {
		int what = inputMessage.what;
		Object obj = inputMessage.obj;

		TextureMovieEncoder encoder = (TextureMovieEncoder) this.encoderRef.get();
		if (encoder == null) {
			Log.w("TextureMovieEncoder", "EncoderHandler.handleMessage: encoder is null");
		} else {
			switch (what) {
				case 0:
					encoder.handleStartRecording((RecordingConfig) obj);
					break;
				case 1:
					encoder.handleStopRecording();
					break;
				case 2:
					// The 64-bit timestamp arrives split, with arg1 as the high 32 bits and arg2
					// as the low 32 bits. Masking arg2 stops a negative low half from
					// sign-extending. For example, arg1 1 and arg2 0 give 4294967296.
					long timestamp = ((long) inputMessage.arg1 << 32) | inputMessage.arg2 & 0xffffffffL;

					encoder.handleFrame((float[]) obj, timestamp);
					break;
				case 3:
					encoder.handleSetTextureId(inputMessage.arg1);
					break;
				case 4:
					encoder.handleUpdatedSharedContext((EGLContext) inputMessage.obj);
					break;
				case 5:
					// Quits this thread's looper, which ends its message loop; later messages are
					// not handled.
					Looper.myLooper().quit();
					break;
				default:
					throw new RuntimeException("Unhandled msg what=" + what);
			}
		}
	}
}
