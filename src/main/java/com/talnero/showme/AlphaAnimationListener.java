/*
 * Fades the expanded card image in while an animator runs. On each frame it sets the image's alpha
 * from the animation's progress and its X offset from the animated value.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class AlphaAnimationListener implements AnimatorUpdateListener {
	final TopicCardView view;

	public AlphaAnimationListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(FloatAnimator animation) {
		// Alpha follows the fraction, so 0.5 gives half opacity whatever range the animated value
		// covers.
		ViewAnimUtils.setAlpha(TopicCardView.getExpandedImage(view), animation.getAnimatedFraction());
		
		final Float translateX = (Float) animation.getAnimatedValue();
		ViewAnimUtils.setTranslationX(TopicCardView.getExpandedImage(view), translateX);
	}
}
