/*
 * Storage roots for app, video, cache, thumbnail and download files, plus lookup by path or URI.
 */
package com.talnero.showme;

public interface StorageLocations {
    StorageFile getAppRoot();
    StorageFile getVideoRoot();
    StorageFile getCacheRoot();
    StorageFile getThumbnailRoot();
    StorageFile getDownloadRoot();

    StorageFile getFileAt(String pathOrUri);
}
