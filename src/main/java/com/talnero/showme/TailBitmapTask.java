package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

public class TailBitmapTask implements Runnable {
	final GameActivity activity;
	final Bitmap bitmap;

	/** bitmap: the screen, captured on the UI thread; this task only hands it to the encoder. */
	public TailBitmapTask(GameActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		try {
			GameActivity.getMovieEncoder(activity).setTailBitmap(bitmap);
		} catch (Exception e) {
			Logger.w("TailBitmapTask", "tail bitmap not set", e);
		}
	}
}
