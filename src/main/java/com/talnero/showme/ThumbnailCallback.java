/*
 * Receives a loaded thumbnail bitmap together with a list position.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

public interface ThumbnailCallback {
	void onThumbnailLoaded( int nPosition, Bitmap bitmap );
}
