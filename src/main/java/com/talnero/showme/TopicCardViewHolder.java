/*
 * Holds a card cell's progress bar and title, plus its owning adapter, alongside ImageViewHolder's
 * own fields.
 */
package com.talnero.showme;

import android.widget.ProgressBar;
import android.widget.TextView;

class TopicCardViewHolder extends ImageViewHolder {

  final TopicCardAdapter adapter;

  public ProgressBar progressBar;
  public TextView titleView;

  TopicCardViewHolder(final TopicCardAdapter adapter) {
    super();
    this.adapter = adapter;
  }
}
