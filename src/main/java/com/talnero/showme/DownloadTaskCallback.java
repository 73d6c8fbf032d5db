package com.talnero.showme;

/**
 * What a BaseDownloader tells about each request, on the queue thread that runs it.
 */
public interface DownloadTaskCallback {
    /** Before each attempt; false ends the request without downloading. */
    boolean onRun(DownloadRequest request);

    void onProgress(DownloadRequest request, long completed, long total);

    void onCompleted(DownloadRequest request, int status);

    /** After a failed attempt; true tries again after the request's delay. */
    boolean onError(DownloadRequest request, Exception exception);
}
