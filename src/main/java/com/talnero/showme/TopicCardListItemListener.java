/*
 * Item click listener tied to a TopicCardUpdateView; its tracked click handler is empty, so a
 * click does only what TrackedItemClickListener itself does.
 */
package com.talnero.showme;

import android.view.View;
import android.widget.AdapterView;

import com.talnero.showme.topic.TopicCardUpdateView;

public class TopicCardListItemListener extends TrackedItemClickListener {
	final TopicCardUpdateView view;

	public TopicCardListItemListener(TopicCardUpdateView view) {
		this.view = view;
	}

	/**
	 * Item clicks have no effect in this listener.
	 */
	@Override
	public void onTrackedItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
