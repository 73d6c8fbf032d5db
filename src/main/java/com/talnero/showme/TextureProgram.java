/*
 * Builds a shader program for one texture type when constructed, picks the matching texture target
 * and looks up the uniform and attribute locations once, so draw can reuse them on every frame.
 * createTextureObject makes textures for the same target, and draw binds one, sets both matrices
 * and both coordinate arrays, draws a triangle strip and then unbinds everything. If a shader
 * fails to compile or the program fails to link, program stays 0 and draw does nothing. release
 * deletes the program and zeroes it, so calling it again is harmless. Every call goes through
 * GLES20, so a GL context must be current on the calling thread.
 */
package com.talnero.showme;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * GLSL program that draws a texture: TEXTURE_2D for bitmaps, the external (OES) types for camera
 * frames (TEXTURE_EXT_BW in grey).
 */
public class TextureProgram {
	private static final String TAG = "TextureProgram";

	/**
	 * The texture coordinates pass through uTexMatrix, so a caller can flip or crop the sampled
	 * area without rebuilding its coordinate buffer.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;\n" +
			"uniform mat4 uTexMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"    gl_Position = uMVPMatrix * aPosition;\n" +
			"    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
			"}\n";

	private static final String FRAGMENT_2D =
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D sTexture;\n" +
			"void main() {\n" +
			"    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
			"}\n";

	private static final String FRAGMENT_EXT =
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform samplerExternalOES sTexture;\n" +
			"void main() {\n" +
			"    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
			"}\n";

	/**
	 * The grey weights 0.3, 0.59 and 0.11 add up to 1.0, so white stays white; pure red (1,0,0)
	 * becomes 0.3 grey, and alpha is always forced to 1.
	 */
	private static final String FRAGMENT_EXT_BW =
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform samplerExternalOES sTexture;\n" +
			"void main() {\n" +
			"    vec4 tc = texture2D(sTexture, vTextureCoord);\n" +
			"    float c = tc.r * 0.3 + tc.g * 0.59 + tc.b * 0.11;\n" +
			"    gl_FragColor = vec4(c, c, c, 1.0);\n" +
			"}\n";

	private int program;
	private final int textureTarget;
	private final int mvpLoc;
	private final int texMatrixLoc;
	private final int positionLoc;
	private final int texCoordLoc;

	public TextureProgram(TextureType type) {
		String fragment;
		// Every type other than TEXTURE_2D gets the external OES target, and of those only
		// TEXTURE_EXT_BW gets the grey shader.
		if (type == TextureType.TEXTURE_2D) {
			textureTarget = GLES20.GL_TEXTURE_2D;
			fragment = FRAGMENT_2D;
		} else {
			textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
			fragment = (type == TextureType.TEXTURE_EXT_BW) ? FRAGMENT_EXT_BW : FRAGMENT_EXT;
		}
		program = createProgram(VERTEX_SHADER, fragment);
		mvpLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
		positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
		texCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
	}

	public int getTextureTarget() {
		return textureTarget;
	}

	/** A texture object for this program's target, linear filtered, clamped at the edges. */
	public int createTextureObject() {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(textureTarget, textures[0]);
		GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		return textures[0];
	}

	/**
	 * Draws a triangle strip of 2D vertices with the texture mapped through texMatrix.
	 */
	public void draw(float[] mvpMatrix, FloatBuffer vertices, int vertexCount, float[] texMatrix,
			FloatBuffer texCoords, int textureId) {
		// Program 0 means the build failed or release already ran; returning here avoids drawing
		// with no program bound.
		if (program == 0) {
			return;
		}
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(textureTarget, textureId);
		GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
		GLES20.glEnableVertexAttribArray(positionLoc);
		// Two floats per vertex with an 8-byte stride (2 × 4 bytes), so both buffers must hold
		// packed x,y pairs, at least vertexCount of them.
		GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertices);
		GLES20.glEnableVertexAttribArray(texCoordLoc);
		GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoords);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
		GLES20.glDisableVertexAttribArray(positionLoc);
		GLES20.glDisableVertexAttribArray(texCoordLoc);
		// Unbinding the texture and the program leaves no state behind for other GL code on the
		// same context.
		GLES20.glBindTexture(textureTarget, 0);
		GLES20.glUseProgram(0);
	}

	public void release() {
		if (program != 0) {
			GLES20.glDeleteProgram(program);
			program = 0;
		}
	}

	private static int createProgram(String vertexSource, String fragmentSource) {
		int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		// If either shader failed, the program is never created and 0 is returned to the
		// constructor.
		if (vertex == 0 || fragment == 0) {
			return 0;
		}
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertex);
		GLES20.glAttachShader(program, fragment);
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		// The info log is read before the program is deleted, because deleting it discards the
		// log.
		if (status[0] != GLES20.GL_TRUE) {
			Log.e(TAG, "could not link program: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			return 0;
		}
		return program;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// A status of 0 means the compile failed; the log shows the shader type as its GL enum
		// number.
		if (compiled[0] == 0) {
			Log.e(TAG, "could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}
}
