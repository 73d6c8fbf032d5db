/*
 * Receives per-URL progress, speed and finish-with-success notifications.
 */
package com.talnero.showme;

public interface ProgressListener
{
    void onProgress(String url, long size, long total);

    void onSpeed(String url, long size, long total);

    void onFinish(String url, boolean success);
}
