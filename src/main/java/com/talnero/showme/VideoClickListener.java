/*
 * Opens the video screen on click. It clears the thumbnail cache, blurs the host activity, stops
 * cards from showing and logs the click.
 */
package com.talnero.showme;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talnero.showme.topic.TopicCardView;

public class VideoClickListener extends TrackedViewClickListener {
	final TopicCardView view;

	public VideoClickListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onTrackedViewClick(View v) {
		ThumbnailLoader.getInstance().clearCache();

		// VideoBlurCallback starts the activity later, when the blurred bitmap is ready.
		BlurUtils.blurActivity(((FragmentActivity) TopicCardView.getHostContext(view)),
				new VideoBlurCallback(this));
		TopicCardView.setCanShowCard(view, false);

		ActivityTracker.trackEvent(view.getContext(), "main_click_video");
	}
}
