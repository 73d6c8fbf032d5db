/*
 * Told by TopicCardAnimationEndListener when a card's closing animation ends.
 */
package com.talnero.showme;

public interface TopicCardCallback {
    public void onComplete();
}
