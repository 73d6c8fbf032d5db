/*
 * Handles the update view's cancel click. It calls onClose while the progress bar is visible and
 * onFinish when the title shows the card_update text. It then always calls onUpdate and logs the
 * cancel.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardUpdateView;

public class TopicCardUpdateCancelListener extends TrackedViewClickListener {
	final TopicCardUpdateView view;

	public TopicCardUpdateCancelListener(TopicCardUpdateView view) {
		this.view = view;
	}

	@Override
	public void onTrackedViewClick(View v) {
		if (TopicCardUpdateView.getProgressBar(view).getVisibility() == View.VISIBLE) {
			TopicCardUpdateView.getListener(view).onClose();
		}

		if (TopicCardUpdateView.getTitleText(view).getText()
				.equals(view.getResources().getString(R.string.card_update))) {
			TopicCardUpdateView.getListener(view).onFinish();
		}

		TopicCardUpdateView.getListener(view).onUpdate();
		ActivityTracker.trackEvent(view.getContext(), "card_update_popup",
				"cancel");
	}
}
