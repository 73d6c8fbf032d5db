/*
 * Fades the expanded card image out, the reverse of AlphaAnimationListener. Alpha falls from 1 to
 * 0 as the animation runs, and the X offset follows the animated value.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class InverseAlphaAnimationListener implements AnimatorUpdateListener {
	final TopicCardView view;

	public InverseAlphaAnimationListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(FloatAnimator animation) {
		// A fraction of 0.25 gives alpha 0.75.
		ViewAnimUtils.setAlpha(TopicCardView.getExpandedImage(view),
                1.0f - animation.getAnimatedFraction());
		
		final Float translateX = (Float) animation.getAnimatedValue();
		ViewAnimUtils.setTranslationX(TopicCardView.getExpandedImage(view), translateX);
	}
}
