package com.talnero.showme;

import android.opengl.EGLContext;

import java.io.File;

/**
 * What TextureMovieEncoder records: the EGL context to share (the preview's), frame size, video
 * bit rate and output file.
 */
public class RecordingConfig {
	final EGLContext egl_config;
	final int width;
	final int height;
	final int bitRate;
	final File output_file;

	public RecordingConfig(EGLContext sharedContext, int width, int height, int bitRate, File outputFile) {
		this.egl_config = sharedContext;
		this.width = width;
		this.height = height;
		this.bitRate = bitRate;
		this.output_file = outputFile;
	}

	@Override
	public String toString() {
		return "RecordingConfig: " + width + "x" + height + " @" + bitRate + " to '" + output_file + "' ctx=" + egl_config;
	}
}
