package com.talnero.showme;

import android.graphics.Bitmap;
import android.view.View;

class CardImageCallback implements ThumbnailCallback {
  // References back to parent for updating cards.
  final TopicCardAdapter adapter;
  final TopicCardViewHolder holder;

  CardImageCallback(final TopicCardAdapter adapter, final TopicCardViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onThumbnailLoaded(final int position, final Bitmap thumbnail) {
    // Drops the bitmap if the holder has been rebound to another position since the request, so a
    // slow load never shows on the wrong card.
    if (holder.id != position || holder.imageView == null) {
      // The view has been reset. We can just move on.
      return;
    }

    holder.progressBar.setVisibility(View.GONE);
    holder.imageView.setImageBitmap(thumbnail);
    holder.imageView.setVisibility(View.VISIBLE);
    holder.loaded = true;
  }
}
