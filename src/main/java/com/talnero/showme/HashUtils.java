/*
 * Computes MD5 digests of files, byte arrays and strings, as raw bytes or lowercase hex. One MD5
 * instance is created lazily and kept in a static field. Hashing normally uses a clone of it, but
 * on API level 8 and below the shared instance is used under the class lock. Files over 8 MiB are
 * sampled, so their hash covers eight segments rather than the full content.
 */
package com.talnero.showme;

import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
	private static final String TAG = "HashUtils";
	private static MessageDigest digest;

	private HashUtils() {

	}

	/**
	 * Synchronized so only one instance is created. It stays null if MD5 is unavailable, and then
	 * every hash method returns null.
	 */
	private synchronized static MessageDigest getDigest() {
		if (digest == null) {
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				Logger.error(TAG, e.getMessage(), e);
			}
		}
		return digest;
	}

	private static MessageDigest cloneDigest() {
		MessageDigest messageDigest = getDigest();
		if (messageDigest != null) {
			try {
				messageDigest = (MessageDigest) messageDigest.clone();
			} catch (Exception ex) {
				Logger.error(TAG, ex.toString());
			}
		}
		return messageDigest;
	}

	public static String hashFileHex(StorageFile file) {
		if (file != null) {
			byte[] fileMd5Bytes = hashFileBytes(file);
			return CommonUtils.bytesToHex(fileMd5Bytes);
		} else {
			return null;
		}
	}

	public static byte[] hashFileBytes(StorageFile file) {
		byte[] hash = null;
		if (file != null) {
			// On API level 8 and below the shared digest is held under the class lock for the
			// whole file. If it is null, the code falls through to the clone path, which also
			// yields null.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				MessageDigest messageDigest = getDigest();
				if (messageDigest != null) {
					synchronized (HashUtils.class) {
						return computeFileHash(messageDigest, file);
					}
				}
			}
			MessageDigest messageDigest = cloneDigest();
			if (messageDigest != null) {
				hash = computeFileHash(messageDigest, file);
			}
		}
		return hash;
	}

	private static final long HASH_SIZE = 8L * 1024L * 1024L;

	private static byte[] computeFileHash(MessageDigest d, StorageFile file) {
		byte[] hash = null;
		try {
			long startTime = System.currentTimeMillis();

			long fileSize = file.length();
			file.open(AccessMode.Read);
			long readBytes = 0;

			// Files up to 8 MiB are read whole, as one segment starting at 0.
			int segmentCount = 1;
			long segmentStep = 0;
			long segmentSize = fileSize;

			// Large files are hashed from eight evenly spaced segments instead of the whole content
			if (fileSize > HASH_SIZE) {
				segmentCount = 8;
				// Example: a 16 MiB file gives 1 MiB segments spaced 1,198,372 bytes apart (8 MiB
				// / 7, truncated), starting at 0, 2,246,948 and so on. The last segment ends at
				// the file size minus the division remainder, here 4 bytes before the end.
				segmentStep = (fileSize - HASH_SIZE) / (segmentCount - 1);
				segmentSize = HASH_SIZE / segmentCount;
			}

			long offset = 0L;
			for (int i = 0; i < segmentCount; ++i, offset += segmentSize + segmentStep) {
				readBytes += digestChunk(d, file, offset, segmentSize);
			}

			hash = d.digest();
			long costTime = System.currentTimeMillis() - startTime;

			Logger.info(TAG, readBytes + "/" + file.length() + " bytes file newHash, cost-time: " + ((double) costTime / 1000) + " s.");
		} catch (FileNotFoundException e) {
			Logger.error(TAG, e.getMessage(), e);
		} catch (IOException e) {
			Logger.error(TAG, e.getMessage(), e);
		} finally {
			// The file is closed on every path; on I/O failure the hash stays null and the digest
			// drops what it read.
			file.close();
			d.reset();
		}
		return hash;
	}

	private static long digestChunk(MessageDigest d, StorageFile file, long offset, long length) throws IOException {
		long readBytes = 0;
		// Each chunk reopens the file at its own offset, then reads in 8 KiB steps until length
		// bytes are read or the file ends, so the returned count can be less than length.
		file.open(AccessMode.Read, offset);
		{
			byte buffer[] = new byte[8192];
			int read, step = (int) Math.min(8192, length - readBytes);
			while (step > 0 && (read = file.read(buffer, 0, step)) != -1) {
				d.update(buffer, 0, read);
				readBytes += read;
				offset += read;
				step = (int) Math.min(8192, length - readBytes);
			}
		}
		return readBytes;
	}

	public static byte[] digestBytes(byte[] bytes) {
		byte[] digested = null;
		if (bytes != null) {
			MessageDigest messageDigest = cloneDigest();
			if (messageDigest != null) {
				messageDigest.update(bytes);
				digested = messageDigest.digest();
			}
		}
		return digested;
	}

	public static String digestString(String string) {
		if (string != null) {
			try {
				// Hashing the UTF-8 bytes makes the same text give the same 32-character hex on
				// any platform.
				return CommonUtils.bytesToHex(digestBytes(string.getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				Logger.error(TAG, e.getMessage(), e);
			}
		}
		return null;
	}

}
