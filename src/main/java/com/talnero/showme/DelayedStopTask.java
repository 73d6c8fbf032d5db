package com.talnero.showme;

/**
 * Runs 500 ms after a stop: drains the rest of the audio and finalises the file.
 */
public class DelayedStopTask implements Runnable {
	final TextureMovieEncoder encoder;

	public DelayedStopTask(TextureMovieEncoder encoder) {
		this.encoder = encoder;
	}

	@Override
	public void run() {
		MediaEncoderCore core = encoder.muxerWrapper;
		if (core == null) {
			return;
		}
		try {
			core.drainAudioEncoder(true);
		} catch (RuntimeException e) {
			Logger.e("DelayedStopTask", e);
		}
		encoder.releaseEncoder();
	}
}
