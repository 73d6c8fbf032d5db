package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

public class BitmapSmallTask implements Runnable {
	final GameActivity activity;
	final String path;

	public BitmapSmallTask(GameActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			Bitmap bmp = BitmapTextureLoader.loadScaled(path, -1, 80, GameActivity.getPreviewSize(activity).width, GameActivity.getPreviewSize(activity).height);
			GameActivity.getFrameSource(activity).setMainBitmapWithOffset(bmp, -0.6F);
		} catch (Exception e) {
			Logger.w("BitmapSmallTask", "main bitmap not set", e);
		}
	}
}
