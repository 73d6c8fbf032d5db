package com.talnero.showme;

/**
 * One request queued on a BaseDownloader: its id, the item it downloads, how far it got and
 * whether it was cancelled.
 */
public class DownloadRequest {
    private String id;
    private String title;
    private Object item;
    private volatile boolean cancelRequested;
    private volatile long downloaded;
    private volatile long total;
    private int attempts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    /** Asks the running or queued download to stop; it ends with error code 8. */
    public void cancel() {
        cancelRequested = true;
    }

    public boolean isCancelRequested() {
        return cancelRequested;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloadedBytes(long downloaded) {
        this.downloaded = downloaded;
    }

    public long getTotal() {
        return total;
    }

    void setTotal(long total) {
        this.total = total;
    }

    /** How many attempts have started, 1 during the first. */
    public int getAttempts() {
        return attempts;
    }

    void addAttempt() {
        attempts++;
    }

    /** The wait before the next attempt, in ms. */
    public long getDelay() {
        return 0;
    }

    @Override
    public String toString() {
        return "DownloadRequest [id = " + id + ", title = " + title + ", downloaded = " + downloaded
                + "/" + total + ", attempts = " + attempts + "]";
    }
}
