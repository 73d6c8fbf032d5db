/*
 * Receives progress as total and loaded sizes, along with the caller's param passed through
 * unchanged.
 */
package com.talnero.showme;

public interface ProgressCallback
{
    void onProgress(Object param, long totalSize, long loadedSize);
}
