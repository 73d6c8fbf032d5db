package com.talnero.showme;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The application context for code that has none at hand, and a hand-over place for bitmaps
 * passed between screens: wrap gives a key that an intent can carry, loadBitmap takes the bitmap
 * back (once).
 */
public final class AppContextHolder {
	private static Context context;
	private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private static int nextKey = 0;

	private AppContextHolder() {
	}

	public static void init(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext();
		}
	}

	public static Context getContext() {
		return context;
	}

	public static synchronized String wrap(Bitmap bitmap) {
		String key = "bitmap:" + (nextKey++);
		bitmaps.put(key, bitmap);
		return key;
	}

	public static synchronized Object loadBitmap(String key) {
		return bitmaps.remove(key);
	}
}
