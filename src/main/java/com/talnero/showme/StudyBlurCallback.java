/*
 * Starts the study screen once the blurred screenshot is ready, passing the bitmap as the blur_bg
 * extra. It then marks the scroll hint as shown on the owning view.
 */
package com.talnero.showme;

import android.content.Intent;
import android.graphics.Bitmap;

import com.talnero.showme.study.StudyActivity;
import com.talnero.showme.topic.TopicCardView;

class StudyBlurCallback implements BitmapCallback {
	final StudyClickListener owner;

	StudyBlurCallback(StudyClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		// The owning view's context must be a BaseFragmentActivity, or the cast throws.
		BaseFragmentActivity activity = (BaseFragmentActivity) owner.view.getContext();
		Intent intent = new Intent(activity, StudyActivity.class);
		intent.putExtra("blur_bg", AppContextHolder.wrap(bitmap));
		activity.startActivity(intent);
		activity.enterAnimation();

		TopicCardView.setScrollHintShown(owner.view, true);
	}
}
