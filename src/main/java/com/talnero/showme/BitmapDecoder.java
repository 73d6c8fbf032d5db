/*
 * The whole file is read into memory through StorageFile's open, read and close, and the bytes are
 * then decoded twice: first for the bounds only, then with the chosen sample size. Any read
 * failure, or running out of memory while decoding, gives null.
 */
package com.talnero.showme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Decodes an image file, sub-sampled so that it is not much larger than the requested size
 * (a size of 0 keeps the full image).
 */
public class BitmapDecoder {

	public static Bitmap decode(StorageFile file, int maxWidth, int maxHeight) {
		if (file == null || !file.exists()) {
			return null;
		}
		byte[] data;
		try {
			file.open(AccessMode.Read);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = file.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			data = out.toByteArray();
		} catch (Exception e) {
			Logger.e("BitmapDecoder", e);
			return null;
		} finally {
			file.close();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			// Doubling stops once another halving would take either side below the request: a
			// 4000x3000 image asked for at 1000x700 gets sample 4, which decodes to 1000x750.
			while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
				sample *= 2;
			}
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
