package com.talnero.showme;

import android.content.Context;

import java.util.Locale;

/**
 * The app's folders under DeviceUtils.getAppRootPath ("<storage>/ShowMe/"): one folder per
 * content type (zip packs in "zip", videos in "video", ...), plus ".cache" for partial downloads,
 * ".thumbnails" and "download". Folders are created when first asked for.
 */
public class StorageManager implements StorageLocations, StorageLocationFactory {
    private static StorageManager instance;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    /** The folder for a content type, or the named file or folder inside it when name is given. */
    public static StorageFile getFile(ContentType type, String name) {
        StorageFile dir = getInstance().getDir(type.name().toLowerCase(Locale.US));
        return name == null ? dir : StorageFile.createChild(dir, name);
    }

    public static StorageFile getThumbnailDir() {
        return FileStoreFacade.getThumbnailDir();
    }

    public String getDownloadDir() {
        return getDownloadRoot().getPath();
    }

    private StorageFile getDir(String name) {
        Context context = AppContextHolder.getContext();
        StorageFile dir = StorageFile.createChild(StorageFile.fromPathOrUri(DeviceUtils.getAppRootPath(context)), name);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.warn("StorageManager", "can not create " + dir.getPath());
        }
        return dir;
    }

    @Override
    public StorageLocations createLocations(Context context) {
        return this;
    }

    @Override
    public StorageFile getAppRoot() {
        return StorageFile.fromPathOrUri(DeviceUtils.getAppRootPath(AppContextHolder.getContext()));
    }

    @Override
    public StorageFile getVideoRoot() {
        return getFile(ContentType.VIDEO, null);
    }

    @Override
    public StorageFile getCacheRoot() {
        return getDir(".cache");
    }

    @Override
    public StorageFile getThumbnailRoot() {
        return getDir(".thumbnails");
    }

    @Override
    public StorageFile getDownloadRoot() {
        return getDir("download");
    }

    @Override
    public StorageFile getFileAt(String pathOrUri) {
        return StorageFile.fromPathOrUri(pathOrUri);
    }
}
