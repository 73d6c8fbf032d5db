/*
 * Reloads the card list from locally stored cards for the current locale tag. onError then
 * rebuilds the grid's adapter from that list, hides the header, sets the expanded view and may
 * show a scroll hint.
 */
package com.talnero.showme;

import android.view.View;

import com.talnero.showme.topic.TopicCardView;

import java.util.List;

public class TopicLoadTask extends AsyncCallback {
	final TopicCardView view;
	final LoadCallback callback;
	final boolean refresh;

	public TopicLoadTask(TopicCardView view, LoadCallback callback,
			boolean refresh) {
		this.view = view;
		this.callback = callback;
		this.refresh = refresh;
	}

	@Override
	public void execute() {
		List<CardsData> cards = CardManager.getExisting().getLocalCards(
				TopicCardUtils.localeTag);

		// The shared list is cleared and refilled in place rather than replaced, so every holder
		// of it sees only the latest local cards.
		TopicCardView.getCardItems(view).clear();
        TopicCardView.getCardItems(view).addAll(cards);
	}

	@Override
	public void onError(Exception e) {
		// The callback is optional; null skips it.
		if (callback != null) {
			callback.onLoaded();
		}

		// refresh decides whether the expanded view ends up visible.
		TopicCardView.setExpandedVisible(view, refresh);

		TopicCardView.getHeaderView(view).setVisibility(View.GONE);

        TopicCardView.setCardAdapter(view, new TopicCardAdapter(view.getContext(),
                TopicCardView.getCardItems(view)));
        TopicCardView.getGridView(view).setAdapter(TopicCardView.getCardAdapter(view));
        TopicCardView.getCardAdapter(view).notifyDataSetChanged();
		
		TopicCardView.invokeMaybeShowScrollHint(view);
	}
}
