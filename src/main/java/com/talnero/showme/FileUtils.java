/*
 * Helpers for file names and storage: splitting names and extensions as plain strings, sending
 * files or whole directory trees to the media scanner, copying, moving and clearing StorageFile
 * trees, free-space queries, and finding the app's external files directory under a storage root.
 * Copy and move use only StorageFile's open, read, write and close calls, so they work with any
 * StorageFile subtype.
 */
package com.talnero.showme;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public final class FileUtils {

    /**
     * Takes the text after the last dot, so "a.tar.gz" gives "gz"; a name with no dot, or null,
     * gives an empty string.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        final int dotIndex = name.lastIndexOf('.');
        return dotIndex == -1 ? "" : name.substring(dotIndex + 1);
    }

    /**
     * Drops the directory part at the last platform separator, then everything from the last dot,
     * so "dir/photo.tar.gz" becomes "photo.tar"; unlike getExtension, null stays null.
     */
    public static String getNameWithoutExtension(String path) {
        if (path == null) {
            return null;
        }
        int start = path.lastIndexOf(File.separatorChar);
        if (start >= 0) {
            path = path.substring(start + 1);
        }

        int end = path.lastIndexOf('.');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path;
    }

    /**
     * Falls back to a backslash only when the platform separator is absent, so C:\docs\a.txt
     * yields "a.txt" on a system using slashes.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int start = path.lastIndexOf(File.separatorChar);
        if (start < 0) {
            start = path.lastIndexOf('\\');
        }
        if (start >= 0) {
            path = path.substring(start + 1);
        }
        return path;
    }


    /**
     * Backslash, slash, colon, asterisk, question mark, double quote, angle brackets, pipe, CR and
     * LF each become an underscore, so "a/b:c" becomes "a_b_c".
     */
    private static final Pattern PATTERN_ILLEGAL_FILE_NAME = Pattern.compile("[\\\\/:*?\"<>|\r\n]");

    public static String sanitizeFileName(String filename) {
        return PATTERN_ILLEGAL_FILE_NAME.matcher(filename).replaceAll("_");
    }

    public static void scanMediaFile(Context context, File file) {
        if (file != null && file.exists()) {
            try {
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            } catch (Exception e) {
                Logger.error("FileUtils", e.toString());
            }
        }
    }

    /**
     * Recurses depth first and submits each plain file to the scanner; an exception ends the
     * current directory's loop and is only logged.
     */
    public static void scanMediaDirectory(Context context, File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                try {
                    File[] files = dir.listFiles();
                    if (files != null) for (File file : files) {
                        if (file.isDirectory()) {
                            scanMediaDirectory(context, file);
                        } else {
                            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("FileUtils", e.toString());
                }
            }
        }
    }

    /**
     * The source is deleted only after copyFile returns normally, so a failed copy leaves the
     * original in place.
     */
    public static void moveFile(StorageFile fromSource, StorageFile toSource) throws IOException {
        copyFile(fromSource, toSource);
        fromSource.delete();
    }

    /**
     * A null or missing source raises a RuntimeException before either file is opened; the target
     * is opened for writing without any existence check.
     */
    public static void copyFile(StorageFile fromSource, StorageFile toSource) throws IOException {
        if (fromSource == null)
            throw new RuntimeException("source file is null.");
        if (!fromSource.exists())
            throw new RuntimeException("source file[" + fromSource.getPath() + "] is not exists.");

        try {
            fromSource.open(AccessMode.Read);
            toSource.open(AccessMode.Write);
            // Copies in 16 KB chunks until read returns -1, and the finally block closes both
            // files even if an open, read or write throws.
            byte[] buffer = new byte[16384];
            int length;
            while ((length = fromSource.read(buffer)) != -1) {
                toSource.write(buffer, 0, length);
            }
        } finally {
            fromSource.close();
            toSource.close();
        }
    }

    /**
     * An existing path must pass the Asserts.check directory test; children are cleared depth
     * first, the path itself is never deleted, and entries ending in ".apk" in any case are
     * skipped.
     */
    public static final void deleteRecursively(StorageFile path) {
        if (path != null && path.exists()) {
            Asserts.check(path.isDirectory());
            StorageFile[] files = path.listFiles();
            if (files != null) for (StorageFile child : files) {
                if (child.isDirectory())
                    deleteRecursively(child);
                // apk files are kept
                if (!FileUtils.getExtension(child.toString()).equalsIgnoreCase("apk")) {
                    child.delete();
                }
            }
        }
    }

    public static long getAvailableExternalStorageSize() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return 0;
        }

        return getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Free space is block size times available blocks, e.g. 4096 × 1000 = 4,096,000 bytes; any
     * exception yields 0.
     */
    public static long getAvailableBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return blockSize * availableBlocks;
        } catch (Exception ex) {
        }
        return 0;
    }

    public static String getStorageRootPath(Context context) {
        return StorageInfo.get(context).rootPath;
    }

    /**
     * Picks the first external files directory whose absolute path starts with rootPath; if none
     * matches, or before KitKat, it uses the path from getAndroidDataDir.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static File findExternalFilesDir(Context context, String rootPath) {
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (File f : context.getExternalFilesDirs(null)) {
                if (f != null && f.getAbsolutePath().startsWith(rootPath)) {
                    file = f;
                    break;
                }
            }
        }
        if (file == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                context.getExternalFilesDir(null);
            }
            file = getAndroidDataDir(context, rootPath);
        }
        return file;
    }

    /**
     * Only builds rootPath/Android/data/<package name> as a File; nothing is created on disk.
     */
    public static File getAndroidDataDir(Context context, String rootPath) {
        return new File(rootPath, "/Android/data/" + context.getPackageName());
    }
}
