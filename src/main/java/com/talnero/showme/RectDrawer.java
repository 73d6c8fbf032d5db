/*
 * Keeps a position, scale and texture for one shared quad geometry. On draw it builds a model
 * matrix from these values, multiplies it by the caller's projection, and passes the result with
 * the quad's buffers to the program. The setters only store values, which take effect at the next
 * draw.
 */
package com.talnero.showme;

import android.opengl.Matrix;

/**
 * Draws a textured quad moved by (x, y) and scaled, in normalised device coordinates.
 */
public class RectDrawer {
	private final RectGeometry geometry;
	private final float[] modelMatrix = new float[16];
	private final float[] mvpMatrix = new float[16];
	private float x, y;
	private float scaleX = 1f, scaleY = 1f;
	private int textureId = -1;

	public RectDrawer(RectGeometry geometry) {
		this.geometry = geometry;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setTexture(int textureId) {
		this.textureId = textureId;
	}

	public void draw(TextureProgram program, float[] projectionMatrix) {
		Matrix.setIdentityM(modelMatrix, 0);
		// Translating and then scaling the matrix scales each vertex before moving it, so scale
		// (0.5, 0.5) at (0.5, 0) puts the corner (1, 1) at (1, 0.5).
		Matrix.translateM(modelMatrix, 0, x, y, 0f);
		Matrix.scaleM(modelMatrix, 0, scaleX, scaleY, 1f);
		// The product is projection times model, so the model transform is applied first.
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
		program.draw(mvpMatrix, geometry.vertices, geometry.vertexCount, GlConstants.IDENTITY_MATRIX,
				geometry.texCoords, textureId);
	}
}
