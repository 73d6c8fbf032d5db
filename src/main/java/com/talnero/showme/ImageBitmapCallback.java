/*
 * Thumbnail callback bound to one holder; it captures the holder's position and image view when it
 * is constructed.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageBitmapCallback implements ThumbnailCallback{

	public ImageViewHolder holder;
	public int targetId;
	public ImageView targetView;
	
	public ImageBitmapCallback(ImageViewHolder holder){
		this.holder = holder;
		this.targetId = holder.getPosition();
		this.targetView = holder.getImageView();
	}
	
	@Override
	public void onThumbnailLoaded(int requestId, Bitmap bitmap){
		// Only a result whose request id equals the position captured at construction is applied;
		// any other result is ignored.
		if (targetId == requestId){
			if (targetView != null){
				targetView.setImageBitmap(bitmap);
				holder.loaded = true;
			}
		}
	}
}
