package com.talnero.showme;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The storage the app keeps its files on: the external storage while it is mounted and
 * writable, else the app's internal files folder.
 */
public class StorageInfo {
    public final String rootPath;

    private StorageInfo(String rootPath) {
        this.rootPath = rootPath;
    }

    public static StorageInfo get(Context context) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        }
        if (root == null || !root.canWrite()) {
            root = context.getFilesDir();
        }
        return new StorageInfo(root.getAbsolutePath());
    }
}
