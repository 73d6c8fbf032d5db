/*
 * A list position plus the ImageView whose width and height size decoding.
 */
package com.talnero.showme;

import android.widget.ImageView;

public interface ThumbnailTarget {
	int getPosition();

	ImageView getImageView();
}
