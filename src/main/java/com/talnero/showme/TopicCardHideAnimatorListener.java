/*
 * Runs when the expanded image's animation ends. If the expanded view is gone, it resets the
 * image's alpha and offset and drops the animator set. Otherwise it starts the set again.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardHideAnimatorListener extends AnimatorListener {
	final TopicCardView view;

	public TopicCardHideAnimatorListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(AnimationEvent animation) {
		if (TopicCardView.getExpandedView(view) != null
				&& TopicCardView.getExpandedView(view).getVisibility() == View.GONE) {
			super.onAnimationEnd(animation);
			ViewAnimUtils.setAlpha(TopicCardView.getExpandedImage(view), 1.0f);
			ViewAnimUtils.setTranslationX(TopicCardView.getExpandedImage(view), 0.0f);
			TopicCardView.setAnimatorSet(view, null);
		} else {
			TopicCardView.getAnimatorSet(view).start();
		}
	}
}
