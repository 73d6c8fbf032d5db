/*
 * Extracts a zip archive into a directory and lists its entry names using java.util.zip. Each
 * entry's target path is checked to lie inside the destination before anything is created for it,
 * and a failed check or any I/O error stops extraction. Both public methods close the archive
 * through closeZipFile whatever happens.
 */
package com.talnero.showme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

	/**
	 * Returns false on the first failure, and entries extracted before it stay on disk. An
	 * existing file of the same name is truncated and overwritten.
	 */
	public static boolean unzip(String zipFilePath, String destPath) {
		ZipFile zip = null;
		boolean ret = true;
		try {
			zip = new ZipFile(zipFilePath);
			File destDir = new File(destPath + File.separator);
			Enumeration<?> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				if (entry.isDirectory()) {
					// Directory entry names end in a slash, which is cut off before the path is
					// built.
					name = name.substring(0, name.length() - 1);
					File file = new File(destPath + File.separator + name);
					checkInsideDir(destDir, file, name);
					file.mkdirs();
				} else {
					File file = new File(destPath + File.separator + name);
					checkInsideDir(destDir, file, name);
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					int readLen = 0;
					InputStream input = null;
					try {
						input = zip.getInputStream(entry);
						if (input != null) {
							while ((readLen = input.read(buffer)) != -1) {
								out.write(buffer, 0, readLen);
								out.flush();
							}
						}
					} finally {
						CommonUtils.closeStream(input);
						CommonUtils.closeOutputStream(out);
					}
				}
			}
		} catch (Exception e) {
			ret = false;
			Logger.warn("ZipUtils", e.getMessage());
		} finally {
			closeZipFile(zip);
		}
		return ret;
	}

	/**
	 * Returns plain name strings, with directories lacking their trailing slash. If opening or
	 * reading fails, the names gathered so far are returned instead of an exception.
	 */
	public static List listEntries(String zipFilePath, boolean listDirs, boolean listFiles) {
		ZipFile zip = null;
		List zipEntries = new ArrayList();
		try {
			zip = new ZipFile(zipFilePath);
			Enumeration<?> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				if (entry.isDirectory()) {
					name = name.substring(0, name.length() - 1);
					if (listDirs) {
						zipEntries.add(name);
					}
				}
				else {
					if (listFiles) {
						zipEntries.add(name);
					}
				}
			}
		} catch (Exception e) {
			Logger.warn("ZipUtils", e.getMessage());
		} finally {
			closeZipFile(zip);
		}
		return zipEntries;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
	 * separator-terminated prefix keeps a sibling such as /data/out2 from passing for base
	 * /data/out, while a path equal to the base itself is allowed.
	 */
	private static void checkInsideDir(File destDir, File file, String name) throws IOException {
		String basePath = destDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + name);
		}
	}

	/**
	 * Accepts null and ignores errors from close, so it can run in finally after a failed open.
	 */
	public static void closeZipFile(ZipFile zipFile) {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException e) {

			}
		}
	}
}
