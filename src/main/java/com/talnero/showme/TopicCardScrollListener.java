/*
 * Passes a list's scroll state changes on to its TopicCardView, which decides whether to show its
 * scroll hint; position updates during a scroll are ignored.
 */
package com.talnero.showme;

import android.widget.AbsListView;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardScrollListener implements AbsListView.OnScrollListener {
    final TopicCardView cardView;

    public TopicCardScrollListener(TopicCardView topicCardView) {
        this.cardView = topicCardView;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The hint check runs only after scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            TopicCardView.invokeMaybeShowScrollHint(this.cardView);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
