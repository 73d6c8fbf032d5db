/*
 * Loads topic cards off the UI thread and decides how to offer them. The background step appends
 * the update cards for the current locale to the supplied list and rebuilds the card view's
 * pending list from that list. Along the way it removes cards of type 2 from the manager and
 * deletes their cache. On completion it reloads cards if any were removed; if cards are pending,
 * it prepares them directly on wifi and otherwise shows them as an update list.
 */
package com.talnero.showme;

import com.talnero.showme.topic.TopicCardView;

import java.util.Iterator;
import java.util.List;

public class TopicCardLoader extends AsyncCallback {
    final TopicCardView cardView;
    final List cards;
    boolean hasSpecialCard = false;

    public TopicCardLoader(TopicCardView topicCardView, List cards) {
        this.cardView = topicCardView;
        this.cards = cards;
    }

    @Override
    public void runInBackground() {
        List updateCards = CardManager.getInstance().getUpdateCards(TopicCardUtils.localeTag);
        // The given list is changed in place, so cards already in it stay and are checked along
        // with the new ones.
        this.cards.addAll(updateCards);
        // The pending list is rebuilt from the registry on each load, so a repeated refresh does
        // not offer (and download) the same card twice.
        TopicCardView.getPendingCards(this.cardView).clear();
        Iterator it = this.cards.iterator();
        while (it.hasNext()) {
            CardsData cardsData = (CardsData) it.next();
            // Cards of type 2 are dropped from the registry and their cache is deleted
            if (cardsData.uType == 2) {
                this.hasSpecialCard = true;
                CardManager.getInstance().removeCard(cardsData.getId());
                TopicCardUtils.deleteCards("cards_" + cardsData.getId());
            } else {
                TopicCardView.getPendingCards(this.cardView).add(cardsData);
            }
        }
    }

    @Override
    public void onComplete(Exception e) {
        if (this.hasSpecialCard) {
            TopicCardView.invokeLoadCardAsync(this.cardView, null, false);
        }
        if (TopicCardView.getPendingCards(this.cardView).size() != 0) {
            Logger.d("TopicCardView", "当前网络：" + NetworkTypeHelper.getNetworkName(TopicCardView.getHostContext(this.cardView)));
            // The network name is compared ignoring case, so "WIFI" or "WiFi" also triggers
            // automatic preparation and its report.
            if (NetworkTypeHelper.getNetworkName(TopicCardView.getHostContext(this.cardView)).equalsIgnoreCase("wifi")) {
                TopicCardView.invokePrepareCards(this.cardView);
                CardEventReporter.reportAutoDownload(TopicCardView.getHostContext(this.cardView));
            } else {
                TopicCardView.invokeShowUpdateList(this.cardView, TopicCardView.getPendingCards(this.cardView));
            }
        }
    }
}
