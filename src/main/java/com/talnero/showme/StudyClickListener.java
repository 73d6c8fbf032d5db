/*
 * Opens the study screen on click, in the same order as the settings and video listeners. It first
 * closes the expanded card if that card is showing.
 */
package com.talnero.showme;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talnero.showme.topic.TopicCardView;

public class StudyClickListener extends TrackedViewClickListener {
	final TopicCardView view;

	public StudyClickListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onTrackedViewClick(View v) {
		// A null or already hidden expanded view is left as it is.
		if (TopicCardView.getExpandedView(view) != null
                && TopicCardView.getExpandedView(view).getVisibility() == View.VISIBLE) {
			TopicCardView.setExpandedVisible(view, false);
		}

		ThumbnailLoader.getInstance().clearCache();

		// StudyBlurCallback launches the activity once the blur finishes.
		BlurUtils.blurActivity(((FragmentActivity) TopicCardView.getHostContext(view)),
				new StudyBlurCallback(this));
		TopicCardView.setCanShowCard(view, false);

		ActivityTracker.trackEvent(view.getContext(), "main_click_study");
	}
}
