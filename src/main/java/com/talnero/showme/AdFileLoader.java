package com.talnero.showme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images of cloud messages (flash ad, notifications), downloaded once into the cache folder "ads".
 * An ad's image counts as ready once its download has completed (setReady).
 */
public final class AdFileLoader {
	private static final String TAG = "AdFileLoader";

	private AdFileLoader() {
	}

	/**
	 * The ad's image file; with includeUnready false, null until the image is ready. The file may
	 * not exist yet when includeUnready is true.
	 */
	public static StorageFile getAdFile(AdInfo ad, boolean includeUnready) {
		Context context = AppContextHolder.getContext();
		if (!includeUnready && !new Preferences(context).getBoolean("AD_READY_" + ad.id, false)) {
			return null;
		}
		return StorageFile.fromFile(imageFile(context, ad.getMessage().imageUrl));
	}

	/** Downloads the ad's image unless it is cached already. */
	public static void prepare(AdInfo ad) throws ThumbnailException {
		download(AppContextHolder.getContext(), ad.getMessage().imageUrl);
	}

	public static boolean isCached(Context context, AdInfo ad) {
		return imageFile(context, ad.getMessage().imageUrl).isFile();
	}

	public static void setReady(AdInfo ad, boolean ready) {
		new Preferences(AppContextHolder.getContext()).putBoolean("AD_READY_" + ad.id, ready);
	}

	/** The notification's image (imageUrl), downloaded if need be. */
	public static Bitmap loadBitmap(NotificationConfig config) throws ThumbnailException {
		File file = download(AppContextHolder.getContext(), config.imageUrl);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			throw new ThumbnailException(2, "cannot decode " + config.imageUrl);
		}
		return bitmap;
	}

	private static File imageFile(Context context, String url) {
		return new File(new File(context.getCacheDir(), "ads"), Integer.toHexString(String.valueOf(url).hashCode()));
	}

	private static File download(Context context, String url) throws ThumbnailException {
		File file = imageFile(context, url);
		if (file.isFile()) {
			return file;
		}
		if (url == null || url.length() == 0) {
			throw new ThumbnailException(1, "no image url");
		}
		file.getParentFile().mkdirs();
		File temp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				CommonUtils.closeStream(in);
				CommonUtils.closeOutputStream(out);
			}
			if (!temp.renameTo(file)) {
				throw new IOException("cannot rename " + temp);
			}
			return file;
		} catch (IOException e) {
			temp.delete();
			Logger.w(TAG, "download of " + url + " failed: " + e);
			throw new ThumbnailException(3, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
