/*
 * Returns a content item's thumbnail bitmap from local storage and downloads it first when the
 * file is missing. The cache file sits in the thumbnail directory and is named from the size type,
 * the URL-encoded item id and the content type. The download prefix is the cloud config's imgUrl,
 * or an empty string for items that are not CloudContentItem. A null path is reported as
 * ThumbnailException 101 and a failed download as 102.
 */
package com.talnero.showme;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CloudThumbLoader {

	public static Bitmap loadThumbnail(String sizeType, ContentItem item, int limitWidth, int limitHeight) throws ThumbnailException {
		String prefixId = getThumbnailPrefix(item);
		StorageFile thumbFile = getThumbnailFile(sizeType, item);
		
		return decodeThumbnailSized(prefixId, thumbFile, limitWidth, limitHeight);
	}
	
	protected static Bitmap decodeThumbnail(String prefixId, StorageFile thumbFile) throws ThumbnailException {
		if (thumbFile == null) {
			throw new ThumbnailException(101, "Get thumbnail path failed.");
		}
		
		// not exist, try downloading...
		if (!thumbFile.exists()){
			ensureDownloaded(prefixId, thumbFile);
		}
		
		// Passes 0 for both limits, where decodeThumbnailSized passes the caller's bounds.
		return BitmapDecoder.decode(thumbFile, 0, 0);
	}
	
	protected static Bitmap decodeThumbnailSized(String prefixId, StorageFile thumbFile, int limitWidth, int limitHeight) throws ThumbnailException {
		if (thumbFile == null) {
			throw new ThumbnailException(101, "Get thumbnail path failed.");
		}
		
		// not exist, try downloading...
		if (!thumbFile.exists()){
			ensureDownloaded(prefixId, thumbFile);
		}
		
		return BitmapDecoder.decode(thumbFile, limitWidth, limitHeight);
	}
	
	protected static void ensureDownloaded(String prefixId, StorageFile thumbFile) throws ThumbnailException {
		ThumbnailDownloader.download(prefixId, thumbFile);
		
		// still not exist, Error!
		if (!thumbFile.exists()){
			throw new ThumbnailException(102, "ThumbnailNotDownloaded.");
		}
	}

	protected static String getThumbnailPrefix(ContentItem item){
		return (item instanceof CloudContentItem ? ((CloudContentItem) item).getConfig().imgUrl : "");
	}
	
	public static StorageFile getThumbnailFile(String sizeType, ContentItem item) {
		StorageFile file = null;
		try {
			// Example: sizeType "small", id "a/b" and a content type printing as "PHOTO" give
			// "small_a%2Fb_PHOTO". Encoding stops a slash in the id from creating a subdirectory.
			file = StorageFile.createChild(getThumbnailDir(), sizeType + "_" + URLEncoder.encode(item.getId(), "UTF-8") + "_" + item.getContentType().toString());
		} catch (UnsupportedEncodingException e) {
			Logger.debug("CloudThumbLoader", e.toString());
			file = null;
		}

		return file;
	}
	
	public static StorageFile getThumbnailDir() {
		StorageFile dir = FileStoreFacade.getThumbnailDir();
		// A mkdirs failure is only logged and the directory is returned anyway, so later file
		// operations on it can fail.
		if (!dir.exists() && !dir.mkdirs()) {
			Logger.warn("CloudThumbLoader", "getThumbnailDir(): Create directory failed:" + dir);
		}
		return dir;
	}
}
