/*
 * Static, stateless helpers: string padding, hex conversion and blank checks, reading a whole
 * stream as text, quiet closing of cursors, streams, readers, writers and files, and reading
 * screen metrics and package versions from an Android Context. The hex helpers build on padLeft,
 * and HashUtils turns digests into text through bytesToHex.
 */
package com.talnero.showme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class CommonUtils {

	public static void initClass(Class<?> clazz) {

	}

	/**
	 * Prepends padChar until the text reaches length. Text already that long is returned
	 * unchanged, and null text counts as empty, so padLeft(null, 3, '0') gives "000".
	 */
	public static String padLeft(String text, int length, char padChar) {
		StringBuilder buf = new StringBuilder();
		int textLength = text == null ? 0 : text.length();
		for (int i = textLength; i < length; i++) {
			buf.append(padChar);
		}

		if (text != null) {
			buf.append(text);
		}

		return buf.toString();
	}

	public static String byteToHex(byte b) {

		// Bytes are signed, so negatives are shifted into 0..255: -1 becomes 255 and gives "ff",
		// while 10 gives "a", padded to "0a".
		int u8 = (b < 0) ? (b + 256) : b;
		String hex = Integer.toHexString(u8);
		return padLeft(hex, 2, '0');
	}

	/**
	 * Each byte yields exactly two lowercase hex digits, so a 16-byte MD5 digest becomes 32
	 * characters; an empty array gives an empty string.
	 */
	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(byteToHex(b));
		}
		return sb.toString();
	}

	public static boolean isBlank(String str) {
		// Whitespace-only text counts as blank because of the trim, while isEmpty treats it as
		// non-empty.
		return (str == null || "".equals(str) || "".equals(str.trim()));
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str));
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String readText(InputStream in, boolean isUTF8) throws IOException {
		InputStreamReader inr;
		if (isUTF8) {
			inr = new InputStreamReader(in, Charset.forName("UTF-8"));
		}
		else {
			// Without the flag the platform default charset decodes the bytes.
			inr = new InputStreamReader(in);
		}

		BufferedReader reader = new BufferedReader(inr);
		StringBuffer sb = new StringBuffer();
		String line;
		try {
			// readLine drops line terminators and the lines are joined with nothing between them,
			// so "a\nb" reads as "ab"; the result is then trimmed.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			// Closing the reader also closes the caller's stream, even when reading fails.
			reader.close();
		}
		return sb.toString().trim();
	}

	public static String getVersionNameAndCode(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			return pi.versionName + "-" + pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The close helpers below accept null and swallow any exception from close, so they can sit in
	 * finally blocks without hiding an earlier error.
	 */
	public static void closeCursor(Cursor cur) {
		try {
			if (cur != null) {
				cur.close();
			}
		} catch (Exception e) {

		}
	}

	public static void closeStream(InputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (Exception e) {

		}
	}

	public static void closeOutputStream(OutputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (Exception e) {

		}
	}

	public static void closeReader(Reader reader) {
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (Exception e) {

		}
	}

	public static void closeWriter(Writer writer) {
		try {
			if (writer != null) {
				writer.close();
			}
		} catch (Exception e) {

		}
	}

	public static void closeRandomAccessFile(RandomAccessFile randomAccessFile) {
		try {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		} catch (IOException e) {

		}
	}

	public static DeviceType getDeviceType(Context context) {
		try {
			DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();

			float widthPixels = metrics.widthPixels;
			float heightPixels = metrics.heightPixels;
			// Each axis divides by the larger of densityDpi and that axis's physical dpi. For
			// example, 1080x1920 px at densityDpi 480 with x/y dpi 400 gives 2.25 by 4 inches, a
			// 4.59-inch diagonal, so phone.
			float densityDpi = metrics.densityDpi > metrics.xdpi ? metrics.densityDpi : metrics.xdpi;
			float densityDpiHeight = metrics.densityDpi > metrics.ydpi ? metrics.densityDpi : metrics.ydpi;
			float widthDpi = widthPixels / densityDpi;
			float heightDpi = heightPixels / densityDpiHeight;
			// Diagonal size of the screen in inches
			double screenInches = Math.sqrt(Math.pow(widthDpi, 2) + Math.pow(heightDpi, 2));
			if (screenInches >= 6.5d) {
				return DeviceType.DEVICE_PAD;
			}
			else {
				return DeviceType.DEVICE_PHONE;
			}
		} catch (Exception ex) {
			return DeviceType.DEVICE_PHONE;
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static String getBundleValueAsString(Bundle bundle, String key) {
		// A string value wins. Otherwise a stored int becomes text, but a missing key, a value of
		// another type and an int of 0 all give null, because getInt returns 0 for them.
		String value = bundle.getString(key);
		if (value == null) {
			int intValue = bundle.getInt(key);
			if (intValue != 0) {
				value = String.valueOf(intValue);
			}
		}
		return value;
	}

	public static int getVersionCode(Context ctx) {
		String packageName = ctx.getPackageName();
		PackageManager packageManager = ctx.getPackageManager();
		PackageInfo packInfo;
		int versionCode = 0;
		try {
			packInfo = packageManager.getPackageInfo(packageName, 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionCode;
	}

	/**
	 * Works for any installed package; a name that is not found gives "unknown".
	 */
	public static String getVersionNameOfPackage(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(packageName, 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return "unknown";
	}

	public static String randomId() {
		// With the dashes stripped the id is 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
