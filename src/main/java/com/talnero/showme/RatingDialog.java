/*
 * Rating dialog whose two buttons both stop auto-loading on the card view. Accepting also turns
 * off the show-rating preference.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

public class RatingDialog extends RatingDialogFragment {
	final RatingDialogCallback owner;
	
	RatingDialog(RatingDialogCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPositiveClick() {
		super.onPositiveClick();
		TopicCardView.setAutoLoadEnabled(owner.view, false);
		AppPrefs.setShowRating(TopicCardView.getHostContext(owner.view), false);
	}

	@Override
	public void onNegativeClick() {
		super.onNegativeClick();
		TopicCardView.setAutoLoadEnabled(owner.view, false);
	}
}
