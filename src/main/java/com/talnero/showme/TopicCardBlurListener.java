/*
 * Receives the blurred bitmap for a TopicCardView and starts the card's animate-in for the given
 * view with it; the bitmap may be null when no blur was produced.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.view.View;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardBlurListener implements BitmapCallback {
    final TopicCardView cardView;
    final View view;

    public TopicCardBlurListener(TopicCardView topicCardView, View view) {
        this.cardView = topicCardView;
        this.view = view;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        TopicCardView.invokeAnimateIn(this.cardView, this.view, bitmap);
    }
}
