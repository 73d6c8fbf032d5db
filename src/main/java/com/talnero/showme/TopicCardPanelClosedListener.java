package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardPanelClosedListener implements TopicCardCallback {
	final TopicCardView view;

	public TopicCardPanelClosedListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onComplete() {
		// On completion the update container is opened again if an update is still pending or
		// dismissed, and emptied and hidden otherwise.
		TopicCardView.invokeShowOrHideUpdate(view,
                TopicCardView.getUpdateContainer(view));
	}

}
