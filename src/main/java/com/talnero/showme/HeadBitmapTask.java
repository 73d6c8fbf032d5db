/*
 * Draws text onto a bitmap sized to the activity's preview and sets the result as the movie
 * encoder's head bitmap. An exception is only logged as a warning, and setHeadBitmap is then never
 * called.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

public class HeadBitmapTask implements Runnable {
	final GameActivity activity;
	final Bitmap bitmap;
	final String text;

	public HeadBitmapTask(GameActivity activity, Bitmap bitmap, String text) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			Bitmap dst = BitmapTextureLoader.drawText(bitmap, text, GameActivity.getPreviewSize(activity).width, GameActivity.getPreviewSize(activity).height);
			GameActivity.getMovieEncoder(activity).setHeadBitmap(dst);
		} catch (Exception e) {
			Logger.w("HeadBitmapTask", "head bitmap not set", e);
		}
	}
}
