/*
 * Mirrors the fade-in listener: each frame sets the given view and the card's blurred image view
 * to one minus the animated fraction, so a fraction of 0.25 gives alpha 0.75 and both fade out
 * together.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardFadeOutListener implements AnimatorUpdateListener {
    final TopicCardView cardView;
    final View view;

    public TopicCardFadeOutListener(TopicCardView topicCardView, View view) {
        this.cardView = topicCardView;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(FloatAnimator floatAnimator) {
        float value = floatAnimator.getAnimatedFraction();
        ViewAnimUtils.setAlpha(this.view, 1.0f - value);
        ViewAnimUtils.setAlpha(TopicCardView.getBlurredImageView(this.cardView), 1.0f - value);
    }
}
