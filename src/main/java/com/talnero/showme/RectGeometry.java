package com.talnero.showme;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertices (triangle strip, -1..1) and texture coordinates of an overlay quad. Bitmap textures have
 * their first row at t = 0, so t runs top-down here to keep overlays upright.
 */
public class RectGeometry {
	private static final float[] FULL_RECT = {
			-1.0f, -1.0f,
			1.0f, -1.0f,
			-1.0f, 1.0f,
			1.0f, 1.0f,
	};
	private static final float[] BITMAP_TEX_COORDS = {
			0.0f, 1.0f,
			1.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 0.0f,
	};

	final RectType type;
	final FloatBuffer vertices;
	final FloatBuffer texCoords;
	final int vertexCount = 4;

	public RectGeometry(RectType type) {
		this.type = type;
		// Text overlay, intro and outro bitmaps are all frame-sized, so every type covers the frame.
		this.vertices = toBuffer(FULL_RECT);
		this.texCoords = toBuffer(BITMAP_TEX_COORDS);
	}

	static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
