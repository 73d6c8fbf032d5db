/*
 * Renders the text in white at size 120 into a bitmap as large as the activity's preview. The
 * movie encoder then gets it as the main bitmap at offset 0. Any exception is logged and
 * swallowed, so running the task never throws.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.talnero.showme.game.GameActivity;

public class WordBitmapTask implements Runnable {
	final GameActivity activity;
	final String text;

	public WordBitmapTask(GameActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			Bitmap bmp = BitmapTextureLoader.drawTextOverlay(text, Color.WHITE, 120, GameActivity.getPreviewSize(activity).width, GameActivity.getPreviewSize(activity).height);
			GameActivity.getMovieEncoder(activity).setMainBitmapWithOffset(bmp, 0.0F);
		} catch (Exception e) {
			Logger.w("WordBitmapTask", "word bitmap not set", e);
		}
	}
}
