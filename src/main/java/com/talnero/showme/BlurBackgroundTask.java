/*
 * Scheduled task that shows the blur background: it reads the bitmap key from the launching
 * intent, loads the bitmap through AppContextHolder and fades the ImageView in over 400 ms.
 */
package com.talnero.showme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class BlurBackgroundTask extends AsyncCallback{

	final BlurBackgroundActivity activity;
	
	BlurBackgroundTask(BlurBackgroundActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e){
		Intent intent = activity.getIntent();
		// Without a "blur_bg" extra nothing is loaded. Visibility is set before the alpha
		// 0-to-1 fade starts.
		String bitmapKey = intent.getStringExtra("blur_bg");
		if (bitmapKey != null){
			// The cast assumes loadBitmap returns a Bitmap for this key.
			Bitmap bgBitmap = (Bitmap)AppContextHolder.loadBitmap(bitmapKey);
			activity.backgroundView.setImageBitmap(bgBitmap);
			activity.backgroundView.setVisibility(View.VISIBLE);
			FloatAnimator anim = AnimatorFactory.ofFloat(activity.backgroundView, "alpha", new float[]{0.0F, 1.0F});
			anim.setDuration(400L);
			anim.start();
		}
	}
}
