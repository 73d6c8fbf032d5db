package com.talnero.showme;

import java.nio.FloatBuffer;

/**
 * Draws a whole texture (the camera frame) over the whole viewport.
 */
public class FullFrameDrawer {
	private static final FloatBuffer VERTICES = RectGeometry.toBuffer(new float[] {
			-1.0f, -1.0f,
			1.0f, -1.0f,
			-1.0f, 1.0f,
			1.0f, 1.0f,
	});
	private static final FloatBuffer TEX_COORDS = RectGeometry.toBuffer(new float[] {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f,
	});

	private TextureProgram program;

	public FullFrameDrawer(TextureProgram program) {
		this.program = program;
	}

	public int createTextureObject() {
		return program.createTextureObject();
	}

	/** texMatrix is the SurfaceTexture's transform for this frame. */
	public void drawFrame(int textureId, float[] texMatrix) {
		program.draw(GlConstants.IDENTITY_MATRIX, VERTICES, 4, texMatrix, TEX_COORDS, textureId);
	}

	/**
	 * @param doEglCleanup delete the GL program too (only when its context is still current)
	 */
	public void release(boolean doEglCleanup) {
		if (program != null) {
			if (doEglCleanup) {
				program.release();
			}
			program = null;
		}
	}
}
