package com.talnero.showme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes image files scaled down towards a size, and writes bitmaps to files.
 */
public final class BitmapUtil {
	private static final String TAG = "BitmapUtil";

	private BitmapUtil() {
	}

	/**
	 * Decodes with the largest power-of-two sample size that keeps the image at least reqWidth x
	 * reqHeight; a size of 0 or less (a view not yet laid out) decodes at full size. Returns null
	 * when the file cannot be decoded.
	 */
	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			Logger.e(TAG, "out of memory decoding " + path);
			return null;
		}
	}

	/** Writes the bitmap in the given format; false when the file cannot be written. */
	public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			Logger.e(TAG, "cannot save bitmap to " + file + ": " + e);
			return false;
		} finally {
			CommonUtils.closeOutputStream(out);
		}
	}
}
