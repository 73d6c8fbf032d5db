package com.talnero.showme;

/**
 * A piece of content that can be downloaded, stored and shown with a thumbnail.
 */
public interface ContentItem {
    String getId();

    String getVersion();

    ContentType getContentType();

    /** Identity of this content and version; a newer version has another key. */
    String getKey();

    String getFileName();

    /** The file name without extension the download is stored under. */
    String getBaseName();

    String getTitle();

    String getSubtitle();

    long getSize();

    long getTimestamp();

    String getLocalPath();

    void setLocalPath(String path);

    boolean isCompleted();

    void setCompleted(boolean completed);

    void setThumbnailPath(String path);
}
