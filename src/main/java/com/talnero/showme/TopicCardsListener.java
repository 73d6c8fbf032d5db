package com.talnero.showme;

// Provides installation progress to the activity.
public interface TopicCardsListener {
  // 'progress' is the share of card zips handled so far, between 0 and 1.
  void onProgress(float progress);

  // Installation is over; 'isNoSpace' tells whether it stopped for lack of space.
  void onFinished(boolean isNoSpace);
}
