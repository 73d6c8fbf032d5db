/*
 * When the bitmap is ready, sets it as the tip dialog's background, then shows the dialog through
 * the activity's support fragment manager with the tag showTip.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

import com.talnero.showme.game.GameActivity;

public class TipDisplayCallback implements BitmapCallback {
	final GameActivity activity;
	final CommonDialog tip;

	public TipDisplayCallback(GameActivity activity, CommonDialog tip) {
		this.activity = activity;
		this.tip = tip;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		tip.setBackgroundBitmap(bitmap);

		tip.show(activity.getSupportFragmentManager(), "showTip");
	}
}
