/*
 * Holds a 4x4 identity matrix for GL drawing, filled once at class load.
 */
package com.talnero.showme;

import android.opengl.Matrix;

/** Shared GL constants. */
public class GlConstants {
	public static final float[] IDENTITY_MATRIX = new float[16];

	static {
		Matrix.setIdentityM(IDENTITY_MATRIX, 0);
	}
}
