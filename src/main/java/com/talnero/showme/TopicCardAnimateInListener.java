/*
 * Animator listener tied to a TopicCardView; when the animation ends, it leaves all of the work to
 * the base AnimatorListener's end handling.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardAnimateInListener extends AnimatorListener {
    final TopicCardView cardView;

    public TopicCardAnimateInListener(TopicCardView topicCardView) {
        this.cardView = topicCardView;
    }

    @Override
    public void onAnimationEnd(AnimationEvent animationEvent) {
        super.onAnimationEnd(animationEvent);
    }
}
