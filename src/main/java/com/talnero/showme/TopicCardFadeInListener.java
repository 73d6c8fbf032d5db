/*
 * On each animation frame, sets both the given view and the card's blurred image view to the
 * animated fraction as alpha, so the two fade in together from 0 to 1.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardFadeInListener implements AnimatorUpdateListener {
    final TopicCardView cardView;
    final View view;

    public TopicCardFadeInListener(TopicCardView topicCardView, View view) {
        this.cardView = topicCardView;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(FloatAnimator floatAnimator) {
        // The fraction drives alpha directly, so a fraction of 0.25 gives both views alpha 0.25.
        float value = floatAnimator.getAnimatedFraction();
        ViewAnimUtils.setAlpha(this.view, value);
        ViewAnimUtils.setAlpha(TopicCardView.getBlurredImageView(this.cardView), value);
    }
}
