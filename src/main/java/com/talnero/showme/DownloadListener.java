package com.talnero.showme;

/**
 * The download manager listener class. When the manager downloads a file, the
 * download listener will receive events to indicate the downloading progress.
 * The downloading progress contains downloading queued, started, progressing and
 * finished.
 */
public interface DownloadListener {
    /**
     * The downloading task is queued.
     * 
     * @param item
     *            the downloading task's info information.
     */
    void onProgress(ShareRecord item, long downloaded, long total);

    /**
     * The downloading is started.
     * 
     * @param item
     *            the downloading task's info information.
     */
    void onStarted(ShareRecord item, long downloaded, long total);

    /**
     * The downloading progress is updated.
     * 
     * @param item
     *            the downloading task's info information.
     */
    void onUpdated(ShareRecord item, long downloaded, long total);

    /**
     * The downloading is finished.
     * 
     * @param item
     *            the downloading task's info information.
     * @param completed
     *            the flag to indicate whether the downloading is completed or
     *            not.
     */
    void onFinished(ShareRecord item, boolean completed, ApiException exception);
}
