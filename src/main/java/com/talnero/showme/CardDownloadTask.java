/*
 * Fetches the card list over the network and saves each entry through CardManager.getExisting().
 * On error it calls invokeLoadPendingCards on the card view.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

import java.util.List;

public class CardDownloadTask extends AsyncCallback {
	final TopicCardView view;

	public CardDownloadTask(TopicCardView view) {
		this.view = view;
	}

	@Override
	public void execute() throws ApiException {
		List<CardsData> cardInfos = PlayHttpUtils.fetchCards(view.getContext());

		for (CardsData info : cardInfos) {
			CardManager.getExisting().saveCard(info);
		}
	}

	@Override
	public void onError(Exception e) {
		TopicCardView.invokeLoadPendingCards(this.view);
	}
}
