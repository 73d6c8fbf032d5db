/*
 * A LinkedHashMap in access order that drops its least recently used bitmap once it holds more
 * than maxEntries entries.
 */
package com.talnero.showme;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("FloatMath")
public class LruBitmapCache extends LinkedHashMap<String, Bitmap>
{
	// Fields ----------------------------------------------------------------------------------------------------------
	public int maxEntries;
	
	// Constructor -----------------------------------------------------------------------------------------------------
	public LruBitmapCache( int maxEntries ) {
		// super
		super( initialCapacity( maxEntries ), 0.75f, true );
		
		// init fields
		this.maxEntries = maxEntries;
	}
	
	// Methods ---------------------------------------------------------------------------------------------------------
	static protected int initialCapacity( int maxEntries ) {
		// Sized so maxEntries fits under the 0.75 load factor: 8 gives ceil(10.67) + 1 = 12.
		return (int)Math.ceil( maxEntries/0.75 ) + 1;
	}
	
	@Override
	protected boolean removeEldestEntry( Map.Entry<String, Bitmap> eldest ) {
		// Checked after each put, and true removes the eldest entry, meaning the least recently
		// accessed one.
		return size() > this.maxEntries;
	}
}
