package com.talnero.showme;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Encodes a round into one MP4: H.264 video from an input Surface and AAC audio (44.1 kHz mono,
 * fed by TextureMovieEncoder.offerAudioEncoder). The muxer starts once the video track and the
 * audio track (unless audio was dropped) are known; video is written from its first key frame.
 */
@SuppressLint("NewApi")
public class MediaEncoderCore {
	private static final String TAG = "MediaEncoderCore";
	private static final String VIDEO_MIME = "video/avc";
	private static final String AUDIO_MIME = "audio/mp4a-latm";
	private static final int FRAME_RATE = 30;
	private static final int IFRAME_INTERVAL = 1;
	private static final int SAMPLE_RATE = 44100;
	private static final int AUDIO_BIT_RATE = 64000;
	private static final int TIMEOUT_US = 10000;
	// Bounds each drain: at end of stream about 3 s of 10 ms waits.
	private static final int MAX_DRAIN_LOOPS = 300;

	private MediaCodec videoEncoder;
	volatile MediaCodec audioEncoder;
	private Surface inputSurface;
	private MediaMuxer muxer;
	private int videoTrack = -1;
	private int audioTrack = -1;
	private boolean muxerStarted = false;
	private boolean keyFrameWritten = false;
	private long lastAudioTimeUs = -1;
	/** Presentation time of the last video sample; -1 until the encoder gave the first one. */
	volatile long lastPresentationTimeUs = -1;
	private final MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
	private final MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

	public MediaEncoderCore(int width, int height, int bitRate, File outputFile) {
		try {
			MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
			videoEncoder = MediaCodec.createEncoderByType(VIDEO_MIME);
			videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			inputSurface = videoEncoder.createInputSurface();
			videoEncoder.start();

			MediaFormat audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME, SAMPLE_RATE, 1);
			audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
			audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
			audioEncoder = MediaCodec.createEncoderByType(AUDIO_MIME);
			audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			audioEncoder.start();

			muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		} catch (Exception e) {
			release();
			throw new RuntimeException("encoder setup failed", e);
		}
	}

	public Surface getInputSurface() {
		return inputSurface;
	}

	/**
	 * Writes out what the video encoder has ready. With endOfStream the input is closed first and
	 * the encoder is drained until its last frame.
	 */
	public void drainVideoEncoder(boolean endOfStream) {
		MediaCodec codec = videoEncoder;
		if (codec == null) {
			return;
		}
		if (endOfStream) {
			codec.signalEndOfInputStream();
		}
		drain(codec, videoInfo, true, endOfStream);
	}

	/** The same for audio; its end of stream comes as an input buffer (offerAudioEncoder(true)). */
	public void drainAudioEncoder(boolean endOfStream) {
		MediaCodec codec = audioEncoder;
		if (codec == null) {
			return;
		}
		drain(codec, audioInfo, false, endOfStream);
	}

	private void drain(MediaCodec codec, MediaCodec.BufferInfo info, boolean video, boolean endOfStream) {
		for (int loop = 0; loop < MAX_DRAIN_LOOPS; loop++) {
			int index = codec.dequeueOutputBuffer(info, endOfStream ? TIMEOUT_US : 0);
			if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (!endOfStream) {
					return;
				}
			} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				addTrack(video, codec.getOutputFormat());
			} else if (index >= 0) {
				ByteBuffer data = codec.getOutputBuffers()[index];
				// Codec config data already went to the muxer with the output format.
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					info.size = 0;
				}
				if (info.size > 0 && data != null) {
					data.position(info.offset);
					data.limit(info.offset + info.size);
					if (video) {
						lastPresentationTimeUs = info.presentationTimeUs;
					}
					writeSample(video, data, info);
				}
				codec.releaseOutputBuffer(index, false);
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					return;
				}
			}
		}
	}

	private synchronized void addTrack(boolean video, MediaFormat format) {
		if (muxer == null || muxerStarted) {
			return;
		}
		if (video) {
			videoTrack = muxer.addTrack(format);
		} else {
			audioTrack = muxer.addTrack(format);
		}
		startMuxerIfReady();
	}

	private void startMuxerIfReady() {
		if (muxerStarted || videoTrack < 0 || (audioTrack < 0 && audioEncoder != null)) {
			return;
		}
		muxer.start();
		muxerStarted = true;
		// Frames encoded before the start were dropped: ask for a key frame to begin the file with.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Bundle params = new Bundle();
			params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
			videoEncoder.setParameters(params);
		}
	}

	private synchronized void writeSample(boolean video, ByteBuffer data, MediaCodec.BufferInfo info) {
		if (!muxerStarted) {
			return;
		}
		if (video && !keyFrameWritten) {
			if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
				return;
			}
			keyFrameWritten = true;
		}
		if (!video) {
			// Audio starts with the video and must not go back in time.
			if (!keyFrameWritten || info.presentationTimeUs < lastAudioTimeUs) {
				return;
			}
			lastAudioTimeUs = info.presentationTimeUs;
		}
		muxer.writeSampleData(video ? videoTrack : audioTrack, data, info);
	}

	/** Goes on without sound (the microphone could not be opened). */
	synchronized void dropAudio() {
		if (audioTrack >= 0 || audioEncoder == null) {
			return;
		}
		MediaCodec codec = audioEncoder;
		audioEncoder = null;
		releaseCodec(codec);
		if (muxer != null && videoTrack >= 0) {
			startMuxerIfReady();
		}
	}

	/** Stops the codecs and finalises the MP4. */
	public synchronized void release() {
		releaseCodec(videoEncoder);
		videoEncoder = null;
		MediaCodec audio = audioEncoder;
		audioEncoder = null;
		releaseCodec(audio);
		if (muxer != null) {
			try {
				if (muxerStarted) {
					muxer.stop();
				}
			} catch (RuntimeException e) {
				Log.w(TAG, "muxer stop failed", e);
			}
			try {
				muxer.release();
			} catch (RuntimeException e) {
			}
			muxer = null;
			muxerStarted = false;
		}
	}

	private static void releaseCodec(MediaCodec codec) {
		if (codec == null) {
			return;
		}
		try {
			codec.stop();
		} catch (RuntimeException e) {
		}
		try {
			codec.release();
		} catch (RuntimeException e) {
		}
	}
}
