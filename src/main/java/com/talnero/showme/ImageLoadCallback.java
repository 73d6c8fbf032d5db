/*
 * Fills a grid cell once its thumbnail arrives. It hides the spinner, shows the image and the
 * card's name, and marks the holder loaded.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadCallback implements ThumbnailCallback {
	final TopicListAdapter owner;
	final CardViewHolder holder;
	final CardsData card;

	ImageLoadCallback(TopicListAdapter owner, CardViewHolder holder,
			CardsData card) {
		this.owner = owner;
		this.holder = holder;
		this.card = card;
	}

	@Override
	public void onThumbnailLoaded(int viewId, Bitmap bmp) {
		// A thumbnail is applied only if the holder's id still equals the id it was requested for
		// and the image view exists; otherwise it is ignored.
		if (holder.id == viewId && holder.imageView != null) {
			holder.progressBar.setVisibility(View.GONE);
			holder.imageView.setImageBitmap(bmp);
			holder.titleView.setText(card.cardName);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.loaded = true;
		}
	}
}
