package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardPlayListener implements TopicCardCallback {
	final TopicCardView view;

	public TopicCardPlayListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onComplete() {
		// On completion the update view is animated back in.
		TopicCardView.invokeAnimateIn(view,
                TopicCardView.getUpdateView(view));
	}

}
