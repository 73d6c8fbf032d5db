/*
 * Handles taps on card grid items. It blurs the host activity, after which CardBlurCallback opens
 * the update dialog for the tapped card, and it reports the click.
 */
package com.talnero.showme;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.talnero.showme.topic.TopicCardView;

public class TopicCardItemClickListener extends TrackedItemClickListener {
	final TopicCardView view;

	public TopicCardItemClickListener(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void onTrackedItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// this.view is the card view, while the view parameter is the tapped cell. Positions at or
		// past the list's size, and null entries, are ignored.
		if (position < TopicCardView.getCardItems(this.view).size()) {
			CardsData card = (CardsData) TopicCardView.getCardItems(this.view).get(position);

			if (card != null) {
				BlurUtils.blurActivity((FragmentActivity) TopicCardView.getHostContext(this.view),
						new CardBlurCallback(this, card));
				CardEventReporter.reportCardClick(this.view.getContext(), card);
			}	
		}
	}
}
