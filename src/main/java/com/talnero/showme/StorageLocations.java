package com.talnero.showme;

/**
 * The storage roots; getFileAt takes a plain path or a document URI.
 */
public interface StorageLocations {
    ByteSource getPrimaryRoot();
    ByteSource getSecondaryRoot();
    ByteSource getCacheRoot();
    ByteSource getTempRoot();
    ByteSource getDocumentRoot();

    ByteSource getFileAt(String pathOrUri);
}
