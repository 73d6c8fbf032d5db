/*
 * Holds one grid cell's progress bar and title next to the image fields it inherits;
 * ImageLoadCallback fills them in.
 */
package com.talnero.showme;

import android.widget.ProgressBar;
import android.widget.TextView;

class CardViewHolder extends ImageViewHolder {
	final TopicListAdapter owner;

	CardViewHolder(TopicListAdapter owner) {
		this.owner = owner;
	}

	public ProgressBar progressBar;
	public TextView titleView;
}
