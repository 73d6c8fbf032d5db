/*
 * Hides the expanded card by calling setExpandedVisible with false whenever the view it is
 * attached to is clicked.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardCloseListener extends TrackedViewClickListener {
	final TopicCardView view;

	public TopicCardCloseListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onTrackedViewClick(View v) {
		TopicCardView.setExpandedVisible(view, false);
	}
}
