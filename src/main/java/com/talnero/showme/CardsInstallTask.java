package com.talnero.showme;

import android.content.Context;

import java.util.ArrayList;

/** A task for installing card zips in the background. */
final class CardsInstallTask extends AsyncCallback {
  final Context context;
  final TopicCardsListener listener;

  boolean cancelled = false;

  CardsInstallTask(Context context, TopicCardsListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Install files from assets.
    if (CardManager.getExisting().getLocalCards(TopicCardUtils.localeTag).size() == 0) {
      // 为0时，手动把检测升级时间置为较早的时间
      // (the card list request time, which PlayHttpUtils keys by "en" for any English locale tag)
      String requestLocale = TopicCardUtils.localeTag.contains("en") ? "en" : TopicCardUtils.localeTag;
      AppPrefs.setCardRequestTime(context, requestLocale, 1449196777516l);
      CardManager.getExisting().removeAllCards(TopicCardUtils.localeTag);
      Logger.i("TopicCardUtils", "need recovery topic cards data!");
    }

    ArrayList<String> cardZips = TopicCardUtils.listCardZips(context, TopicCardUtils.localeTag);
    // With no zips, run returns before anything is installed or reported.
    if (cardZips == null || cardZips.size() == 0) {
      return;
    }
    TopicCardUtils.loadCardVersions(context);
    // Loop through the asset zips and install each one.
    for (int i = 0; i < cardZips.size(); i++) {
      String file = cardZips.get(i);
      // After a lack of space, the remaining zips are skipped but progress still reaches 1. For
      // example, 4 zips report 0.25, 0.5, 0.75 and 1.
      if (!cancelled) {
        // The card id is the text between the last "_" and the last ".", so "cards_12.zip" gives
        // "12".
        int start = file.lastIndexOf("_");
        int end = file.lastIndexOf(".");
        TopicCardUtils.installCards(
            context,
            TopicCardUtils.localeTag,
            file,
            file.substring(start + 1, end),
            true,
            new SpaceShortageCallback(this));
      }
      // Send installation progress to activity.
      listener.onProgress(((float) (i + 1)) / cardZips.size());
    }
  }

  @Override
  public void onFailure(final Exception e) {
    // The locale is marked loaded only if installing neither failed nor was cancelled for lack of
    // space.
    AppPrefs.setLoadLocalCard(context, TopicCardUtils.localeTag, !cancelled && e == null);
    listener.onFinished(cancelled);
  }
}
