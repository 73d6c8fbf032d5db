package com.talnero.showme;

import android.graphics.Bitmap;

/**
 * Task to build a thumbnail bitmap for a video item and put it into the
 * cache.
 * 
 * 
 */
class LoadThumbnailTask extends AsyncCallback {
	// --- fields ---

	final ThumbnailLoader loader;

	final int position;
	
	final ThumbnailTarget target;

	final VideoInfo item;

	final ThumbnailCallback callback;

	final String cacheKey;

	// --- constructor ---

	LoadThumbnailTask(ThumbnailLoader loader, int nPosition, ThumbnailTarget target, VideoInfo item, ThumbnailCallback callback,
			String cacheKey) {
		this.loader = loader;
		this.position = nPosition;
		this.target = target;
		this.item = item;
		this.callback = callback;
		this.cacheKey = cacheKey;
	}

	// --- methods ---
	
	Bitmap bitmap = null;
	
	@Override
	public void execute() {
		// Decoding is skipped if the target was rebound to another position after queueing. In
		// that case bitmap stays null and no callback fires.
		if (this.position == this.target.getPosition()) {
			// build file

			final StorageFile file = StorageFile.fromPathOrUri(this.item.thumbPath);
			try {
				// load bitmap
				if (file != null && file.exists()) {
					 bitmap = BitmapDecoder.
					 decode(file,target.getImageView().getWidth(),target.getImageView().getHeight());
				} else {
					bitmap = null;
				}
			} catch (Exception e) {
				// Returning here still runs the finally block, so the fallback thumbnail is tried
				// even after a decode failure.
				return;
			} finally {
				// fall back to a thumbnail made from the video file (and saved as the thumbnail)
				if (bitmap == null) {
					bitmap = VideoThumbnails.cacheThumbnail(this.item.name, this.item.path);
				}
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
				// Reports the queued position, so a target rebound after execute drops the bitmap.
				callback.onThumbnailLoaded(this.position, bitmap);
			}
			// build cached bitmap
			if (bitmap != null) {
				loader.cache.put(cacheKey, bitmap);
			}
		}
	}
}
