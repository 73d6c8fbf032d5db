package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

public class BitmapThumbTask implements Runnable {
	final GameActivity activity;
	final String path;

	public BitmapThumbTask(GameActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			Bitmap bmp = BitmapTextureLoader.loadScaled(path, -1, 120, GameActivity.getPreviewSize(activity).width, GameActivity.getPreviewSize(activity).height);
			GameActivity.getFrameSource(activity).setMainBitmapWithOffset(bmp, 0.0F);
		} catch (Exception e) {
			Logger.w("BitmapThumbTask", "thumbnail bitmap not set", e);
		}
	}
}
