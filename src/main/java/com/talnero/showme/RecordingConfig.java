package com.talnero.showme;

import android.opengl.EGLContext;

import java.io.File;

/**
 * What TextureMovieEncoder records: the EGL context to share (the preview's), frame size, video
 * bit rate and output file.
 */
public class RecordingConfig {
	final EGLContext sharedContext;
	final int width;
	final int height;
	final int bitRate;
	final File outputFile;

	public RecordingConfig(EGLContext sharedContext, int width, int height, int bitRate, File outputFile) {
		this.sharedContext = sharedContext;
		this.width = width;
		this.height = height;
		this.bitRate = bitRate;
		this.outputFile = outputFile;
	}

	@Override
	public String toString() {
		return "RecordingConfig: " + width + "x" + height + " @" + bitRate + " to '" + outputFile + "' ctx=" + sharedContext;
	}
}
