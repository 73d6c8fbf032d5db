package com.talnero.showme;

/**
 * The storage roots; getFileAt takes a plain path or a document URI.
 */
public interface StorageLocations {
    StorageFile getPrimaryRoot();
    StorageFile getSecondaryRoot();
    StorageFile getCacheRoot();
    StorageFile getTempRoot();
    StorageFile getDocumentRoot();

    StorageFile getFileAt(String pathOrUri);
}
