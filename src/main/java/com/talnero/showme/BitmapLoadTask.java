package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

public class BitmapLoadTask implements Runnable {
	final GameActivity activity;

	public BitmapLoadTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Bitmap bmp = BitmapTextureLoader.captureScreen(activity, GameActivity.getPreviewSize(activity).width, GameActivity.getPreviewSize(activity).height);
			GameActivity.getFrameSource(activity).setTailBitmap(bmp);
		} catch (Exception e) {

		}
	}
}
