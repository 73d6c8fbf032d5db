package com.talnero.showme;

import android.graphics.Bitmap;

/**
 * Task to build a bitmap from a content item
 * 
 * 
 */
class LoadMessageThumbnailTask extends AsyncCallback {
	// --- fields ---

	final ThumbnailLoader loader;

	final int position;

	final ThumbnailTarget target;

	final ContentItem item;

	/**
	 * Holds the size type from loadMessageThumbnailSized and is passed only to CloudThumbLoader.
	 */
	final String sizeType;

	final ThumbnailCallback callback;

	final String cacheKey;

	// --- constructor ---

	LoadMessageThumbnailTask(ThumbnailLoader loader, int position, ThumbnailTarget target, ContentItem item, String sizeType,
			ThumbnailCallback callback, String cacheKey) {
		this.loader = loader;
		this.position = position;
		this.target = target;
		this.item = item;
		this.sizeType = sizeType;
		this.callback = callback;
		this.cacheKey = cacheKey;
	}

	Bitmap bitmap = null;

	@Override
	public void execute() throws ThumbnailException {
		// A target rebound to another position skips loading, so bitmap stays null and nothing is
		// reported.
		if (this.position == this.target.getPosition()) {
			// Load Bitmap from local path
			if (!CommonUtils.isEmpty(this.item.getLocalPath())) {
				// A non-empty local path is decoded at the image view's current size, and
				// otherwise the cloud loader builds the bitmap. Exceptions are not caught here,
				// and there is no fallback.
				bitmap = BitmapDecoder.decode(StorageFile.fromPathOrUri(this.item.getLocalPath()),
						target.getImageView().getWidth(), target.getImageView().getHeight());
			}
			// otherwise let CloudThumbLoader build it
			else {
				bitmap = CloudThumbLoader.loadThumbnail(this.sizeType, this.item, target.getImageView().getWidth(), target.getImageView()
						.getHeight());
			}
		}
	}

	@Override
	public void callback(final Exception exception) {
		if (exception != null) {
			Logger.error("ImageLoader", "ImageLoader.loadThumbnail() : " + exception);
		} else {
			// notify callback
			if (bitmap != null) {
				callback.onThumbnailLoaded(this.position, bitmap);
			}
			// build cached bitmap
			if (bitmap != null) {
				loader.cache.put(cacheKey, bitmap);
			}
		}
	}
}
