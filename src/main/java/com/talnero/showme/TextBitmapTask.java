/*
 * Renders the text as a white overlay bitmap sized to the game's preview and hands it to the movie
 * encoder as the main bitmap; any failure is logged rather than thrown.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.talnero.showme.game.GameActivity;

public class TextBitmapTask implements Runnable {
	final GameActivity activity;
	final String text;

	public TextBitmapTask(GameActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			// Width and height are both read from the preview size, so the overlay follows the
			// current preview dimensions.
			Bitmap bmp = BitmapTextureLoader.drawTextOverlay(text, Color.WHITE, 80, GameActivity.getPreviewSize(activity).width, GameActivity.getPreviewSize(activity).height);
			GameActivity.getMovieEncoder(activity).setMainBitmapWithOffset(bmp, -0.6F);
		} catch (Exception e) {
			Logger.w("TextBitmapTask", "main bitmap not set", e);
		}
	}
}
