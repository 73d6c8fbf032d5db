/*
 * Routes the update view's four actions to the card view. Open prepares cards, close clears them,
 * update animates the update view out, and finish resets the dismissed and pending flags.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardActionHandler implements TopicCardActionListener {
	final TopicCardView view;
	
	public TopicCardActionHandler(TopicCardView view) {
		this.view = view;
	}
	
	@Override 
    public void onOpen() {
        TopicCardView.invokePrepareCards(view);
	}
	
	@Override
    public void onClose() {
        view.clearCards();
	}
	
	@Override
    public void onUpdate() {
        TopicCardView.invokeAnimateOut(view, TopicCardView.getUpdateView(view));
	}
	
	@Override
    public void onFinish() {
        TopicCardView.setUpdateDismissed(view, false);
        TopicCardView.setPendingUpdate(view, false);
    }
}
