package com.talnero.showme;

import android.graphics.Bitmap;

/**
 * Process-wide singleton that serves thumbnails from an LRU cache keyed by file path, or by
 * "message" plus item id, and queues loads on TaskRunner.
 */
public class ThumbnailLoader {
	// --- fields ---

	private static ThumbnailLoader instance;
	
	final LruBitmapCache cache;

	private final int thumbWidth, thumbHeight;
	
	// --- constructor ---

	/**
	 * Default constructor
	 */
	private ThumbnailLoader() {
		long nScreenSize = DisplayUtils.getScreenSize();

        // Screens below 750 get width 150 and others get 30. Height is always 30.
        this.thumbWidth = ( nScreenSize < 750L ? 150 : 150 / 5 );
		this.thumbHeight = 30;

		// The same screen split sizes the cache at 8 or 12 bitmaps.
		int cacheSize =  ( nScreenSize < 750L ? 8 : 12 );
		this.cache = new LruBitmapCache(cacheSize);
	}

	// --- properties ---

	/**
	 * Gets the singleton instance
	 * 
	 * @return
	 */
	public static synchronized ThumbnailLoader getInstance() {
		// Synchronized so concurrent first calls still create only one instance.
		if (ThumbnailLoader.instance == null) {
            ThumbnailLoader.instance = new ThumbnailLoader();
		}
		return ThumbnailLoader.instance;
	}

	// --- methods ---
	
	/**
	 * Clear cache
	 */
	public void clearCache() {
		this.cache.clear();
	}

	/**
	 * Loads a thumbnail from cache or gallery file. When the thumbnail is
	 * loaded, notify the callback.
	 * 
	 * @param target
	 * @param item
	 * @param callback
	 * @return
	 */
	public Bitmap loadThumbnail(ThumbnailTarget target, VideoInfo item, ThumbnailCallback callback) {
		// Code 2 matches neither branch, so the full thumb size is used.
		return this.loadThumbnailSized(target, item, callback, 2);
	}
	
	/**
	 * sizeCode 0 makes both sides a third of the width, 1 takes two thirds of each side, and any
	 * other value keeps the full size. With 150x30, code 0 gives 50x50 and code 1 gives 100x20.
	 */
	public Bitmap loadThumbnailSized(ThumbnailTarget target, VideoInfo item, ThumbnailCallback callback, int sizeCode) {
		Bitmap bitmap = null;

		// skip empty path
		if (item.thumbPath == null || CommonUtils.isEmpty(item.thumbPath)) {
			return null;
		}

		// init locals
		final String path = item.thumbPath;
		// A cached bitmap is returned at once and is also passed to the callback through a show
		// task.
		bitmap = this.cache.get(path);

		// verify listener
		if (callback != null) {
			// specify thumbnail size
			int nWidth = this.thumbWidth;
			int nHeight = this.thumbHeight;
			
			if(0 == sizeCode)
			{
			    nWidth = this.thumbWidth * 1/3;
			    nHeight = this.thumbWidth * 1/3;
			}
			else if(1 == sizeCode)
			{
			    nWidth = this.thumbWidth * 2/3;
			    nHeight = this.thumbHeight * 2/3;
			}

			int nPosition = target.getPosition();

			// On a miss this returns null. The load task fills the cache and calls back later.
			if (bitmap == null) {
				// enqueue thumbnail task
                TaskRunner.execute(TaskType.PLOADER,
						new LoadThumbnailTask(this, nPosition, target, item, callback, path),
                        nWidth + 200, nHeight,
						target.getPosition() + " - " + item.thumbPath);
			} else {
                TaskRunner.execute(TaskType.PLOADER,
						new ShowThumbnailTask(this, callback, target, bitmap), nWidth, nHeight);
			}
		}
		
		return bitmap;
	}

	/**
	 * Loads a bitmap from a content item
	 * 
	 * @param target
	 * @param sizeType
	 * @param item
	 * @param callback
	 * @return
	 */
	public Bitmap loadMessageThumbnail(ThumbnailTarget target, String sizeType, ContentItem item, ThumbnailCallback callback) {
		return this.loadMessageThumbnailSized(target, sizeType, item, callback, 2);
	}
	
	public Bitmap loadMessageThumbnailSized(ThumbnailTarget target, String sizeType, ContentItem item, ThumbnailCallback callback, int sizeCode) {
		// prepare cache
		final String path = "message" + item.getId();
		Bitmap bitmap = this.cache.get(path);

		// verify callback
		if (callback != null) {
			// specify thumbnail size
			int nWidth = this.thumbWidth;
			int nHeight = this.thumbHeight;
			
            if(0 == sizeCode)
            {
                nWidth = this.thumbWidth * 1/3;
                nHeight = this.thumbWidth * 1/3;
            }
            else if(1 == sizeCode)
            {
                nWidth = this.thumbWidth * 2/3;
                nHeight = this.thumbHeight * 2/3;
            }

			int nPosition = target.getPosition();

			if (bitmap == null) {
				// enqueue thumbnail task
                TaskRunner.execute(TaskType.PLOADER,
						new LoadMessageThumbnailTask(this, nPosition, target, item, sizeType, callback, path),
                        nWidth + 200, nHeight,
						target.getPosition() + " - " + item.getId());
			} else {
                TaskRunner.execute(TaskType.PLOADER,
						new ShowMessageThumbnailTask(this, callback, target, bitmap), nWidth, nHeight );
			}
		}

		return bitmap;
	}
}
