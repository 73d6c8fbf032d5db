/*
 * When its animation ends, hides the card view's update panel and then tells the card's listener
 * that it is complete, in that order.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardAnimationEndListener extends AnimatorListener {
    final TopicCardView cardView;

    public TopicCardAnimationEndListener(TopicCardView topicCardView) {
        this.cardView = topicCardView;
    }

    @Override
    public void onAnimationEnd(AnimationEvent animationEvent) {
        TopicCardView.invokeHideUpdatePanel(this.cardView);
        TopicCardView.getCardListener(this.cardView).onComplete();
    }
}
