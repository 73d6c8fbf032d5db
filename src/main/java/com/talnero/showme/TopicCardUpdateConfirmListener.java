/*
 * Handles the update view's confirm click by the action button's label. The open label starts
 * preparing cards and shows progress. The finish label calls onFinish then onUpdate, and any other
 * label calls only onUpdate.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardUpdateView;

public class TopicCardUpdateConfirmListener extends TrackedViewClickListener {
	final TopicCardUpdateView view;

	public TopicCardUpdateConfirmListener(TopicCardUpdateView view) {
		this.view = view;
	}

	@Override
	public void onTrackedViewClick(View v) {
		// The label is trimmed so surrounding whitespace does not break the match against the
		// string resources.
		final String text = TopicCardUpdateView.getActionButton(view).getText()
				.toString().trim();

		if (text.equals(view.getResources().getString(R.string.update_open))) {
			TopicCardUpdateView.getListener(view).onOpen();
			TopicCardUpdateView.triggerShowProgress(view);
		} else if (text.equals(view.getResources().getString(
				R.string.update_finish))) {
			TopicCardUpdateView.getListener(view).onFinish();
			TopicCardUpdateView.getListener(view).onUpdate();
		} else {
			TopicCardUpdateView.getListener(view).onUpdate();
		}

		ActivityTracker.trackEvent(view.getContext(), "card_update_popup",
				"update");
	}
}
