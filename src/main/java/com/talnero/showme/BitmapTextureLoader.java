package com.talnero.showme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.View;

import com.talnero.showme.game.GameActivity;

/**
 * Frame-sized bitmaps for the recorded video's overlays, and their GL textures (load and delete on
 * the GL thread, whose context the encoder shares).
 */
public class BitmapTextureLoader {

	/** @return the texture id, or -1 for no bitmap */
	public static int loadTexture(Bitmap bitmap) {
		if (bitmap == null) {
			return -1;
		}
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		// The encoder's context draws it: the upload must reach the shared texture first.
		GLES20.glFlush();
		return textures[0];
	}

	public static void deleteTexture(int textureId) {
		GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
	}

	/**
	 * Intro frame: the cover filling the frame (cropped to it, black without a cover) with the text
	 * in large white letters across its lower part.
	 */
	public static Bitmap drawText(Bitmap cover, String text, int width, int height) {
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		canvas.drawColor(Color.BLACK);
		if (cover != null) {
			float scale = Math.max((float) width / cover.getWidth(), (float) height / cover.getHeight());
			int srcW = (int) (width / scale);
			int srcH = (int) (height / scale);
			int left = (cover.getWidth() - srcW) / 2;
			int top = (cover.getHeight() - srcH) / 2;
			canvas.drawBitmap(cover, new Rect(left, top, left + srcW, top + srcH),
					new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		if (!CommonUtils.isEmpty(text)) {
			drawCentered(canvas, text, Color.WHITE, height / 8f, width, height * 0.8f);
		}
		return frame;
	}

	/**
	 * Outro frame: the game screen as it is now, scaled to the frame. The camera preview (a GL
	 * surface) is not part of the capture.
	 */
	public static Bitmap captureScreen(GameActivity activity, int width, int height) {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			return null;
		}
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		Bitmap frame = Bitmap.createScaledBitmap(screen, width, height, true);
		if (frame != screen) {
			screen.recycle();
		}
		return frame;
	}

	/**
	 * A transparent frame-sized bitmap with the text centred in it.
	 *
	 * @param color text colour
	 * @param textSize text size in px, made smaller when the text would not fit the width
	 */
	public static Bitmap drawTextOverlay(String text, int color, int textSize, int width, int height) {
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (!CommonUtils.isEmpty(text)) {
			drawCentered(new Canvas(frame), text, color, textSize, width, height / 2f);
		}
		return frame;
	}

	private static void drawCentered(Canvas canvas, String text, int color, float textSize, int width, float centerY) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize);
		paint.setShadowLayer(4f, 2f, 2f, Color.BLACK);
		float textWidth = paint.measureText(text);
		if (textWidth > width * 0.9f) {
			paint.setTextSize(textSize * width * 0.9f / textWidth);
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
		canvas.drawText(text, width / 2f, baseline, paint);
	}
}
