package com.talnero.showme;

import android.graphics.Bitmap;

/**
 * Task to hand a cached bitmap to the thumbnail callback.
 * 
 * 
 */
class ShowMessageThumbnailTask extends FailureCallback {
	// --- fields ---

	final ThumbnailLoader loader;

	/**
	 * Only callback() reads these fields. It ignores the exception, does no position check and
	 * reports the cached bitmap.
	 */
	final ThumbnailCallback callback;

	final ThumbnailTarget target;

	final Bitmap bitmap;

	// --- constructor ---

	ShowMessageThumbnailTask(ThumbnailLoader loader, ThumbnailCallback callback, ThumbnailTarget target, Bitmap bitmap) {
		this.loader = loader;
		this.callback = callback;
		this.target = target;
		this.bitmap = bitmap;
	}

	// --- methods ---

	@Override
	public void callback(final Exception exception) {
		// show bitmap
		this.callback.onThumbnailLoaded(this.target.getPosition(), this.bitmap);
	}
}
