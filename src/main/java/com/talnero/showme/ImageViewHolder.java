/*
 * Thumbnail target holding an image view and its list position; id stays -1 until something
 * assigns it.
 */
package com.talnero.showme;

import android.widget.ImageView;

public class ImageViewHolder implements ThumbnailTarget{
	
	public ImageView imageView;
	
	public int id = -1;
	
	public int retryCount = 0;
	
	public int loadState = 0;
	
	/**
	 * Set to true by ImageBitmapCallback once a bitmap has been applied to the view.
	 */
	public boolean loaded = false;
	
	public ImageViewHolder(){
		
	}
	
	@Override
	public ImageView getImageView(){
		return imageView;
	}
	
	@Override
	public int getPosition(){
		return id;
	}
}
