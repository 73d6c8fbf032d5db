package com.talnero.showme;

/**
 * Represents a downloading task. It contains downloading information.
 */
public class CloudDownloadTask extends DownloadRequest implements Cancelable {

    /** The url of the downloading base url. */
    private String url;

    /** The file to generate. */
    private StorageFile file;

    /** The delay download time in millisecond */
    protected long delay = 0;

    /**
     * Constructs a new CloudDownloadTask with specified task item.
     *
     * @param taskItem - the task item to do downloading operation.
     */
    public CloudDownloadTask(ShareRecord taskItem) {
        // The share id becomes the request id, which is what DownloadManager.startTask() looks up
        // in the scheduler.
        super.setId(taskItem.getShareId());
        ContentItem item = taskItem.getRecord();
        super.setTitle(item.getSubtitle());
        super.setItem(taskItem);
    }

    /**
     * Gets the URL of this download content task.
     *
     * @return the URL of this download content task.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the downloading file to specified file.
     *
     * @param value - the specified file.
     */
    public void setFile(StorageFile value) {
        file = value;
    }

    /**
     * Gets the file to download.
     *
     * @return the file to download.
     */
    public StorageFile getFile() {
        return file;
    }

    /**
     * Set the download task delay time
     * @param value the delay time.
     */
    public void setDelay(long value) {
        delay = value;
    }

    /** The downloader waits this long before the next attempt. */
    @Override
    public long getDelay() {
        return delay;
    }

    /**
     * Determines if the downloading is cancelled or not.
     *
     * @return true if the downloading has been cancelled, false for otherwise.
     */
    @Override
    public boolean isCancelled() {
        return super.isCancelRequested();
    }

    /**
     * Returns a string which contains downloading task information such as URL and local path.
     *
     * @return a string representation of this object.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(super.toString());
        builder.append(" + [url = ").append(url);
        builder.append(", file = ").append((file != null) ? file.getPath() : "").append("]");

        return builder.toString();
    }

    /**
     * get the download task info.
     *
     * @return the download info.
     */
    public ShareRecord getTaskItem() {
        return (ShareRecord) super.getItem();
    }

    public void prepare() throws ApiException {
        // The download URL is resolved again on every prepare(), but the file is created only on
        // the first call. A retried task keeps the same file and skips the space check.
        ShareRecord taskItem = getTaskItem();
        ContentItem contentItem = taskItem.getRecord();

        // Generates the download url of the downloading content.
        url = DownloadUrlResolver.getDownloadUrl(contentItem);

        // Creates the downloading file as required.
        if (file == null) {
            // Code 7 is the value DownloadManager treats as not retryable and reports as
            // no_enough_space.
            if(!FileStoreFacade.hasFreeSpace(taskItem.getContainerSize())) {
                throw new ApiException(7, "Has No Enough Space!", "Has No Enough Space!");
            }

            if (taskItem.getStatus() == ShareStatus.COMPLETED) {
                // For a record that is already completed, the content title is used as the path of
                // the existing file.
                file = StorageFile.fromPathOrUri(contentItem.getTitle());
            } else {
                String extension = getExtension(contentItem);
                file = createFile(contentItem, extension);
            }
        }
    }

    /**
     * Generates a downloading file with specified content item and extension
     *
     * @param contentItem - the specified content item.
     * @param extension - the extended name of the downloading file.
     */
    public static StorageFile createFile(ContentItem contentItem, String extension) {
        // Generates the path of the file to store.
        String baseName = contentItem.getBaseName();
        // Example: a base name of "clip" with the extension "zip" gives "clip.zip", and an empty
        // extension leaves "clip". Sanitising runs after the extension is added, so it applies to
        // the whole name.
        String fileName = baseName;
        if (CommonUtils.isNotEmpty(extension)) {
            fileName += "." + extension;
        }
        StorageFile root = StorageManager.getFile(contentItem.getContentType(), null);
        fileName = FileUtils.sanitizeFileName(fileName);
        return StorageFile.createUniqueChild(root, fileName);
    }

    /**
     * Finds the extension for a URL file to generate.
     *
     * @param contentItem the item to request.
     *
     * @return the extension for the URL file.
     */
    private String getExtension(ContentItem contentItem) {
        // ShareItemV1 content is saved with a zip extension; any other item gets no extension.
        if (contentItem instanceof ShareItemV1) {
            return "zip";
        }
        return "";
    }
}
