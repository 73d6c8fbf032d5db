package com.talnero.showme;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that keeps download records in two lists, pending and completed, and persists them in
 * a DownloadStore. It receives the scheduler's callbacks through DownloadTaskCallback.
 */
public final class DownloadManager implements DownloadTaskCallback {
    private static DownloadManager instance = null;
    /** The context of the application. */
    private Context context;
    /** The flag to indicate if the current manager is initialized. */
    private boolean initialized = false;
    /** The downloading scheduler. */
    private CloudDownloader scheduler = null;
    /** The download listener list. */
    private List listeners = new CopyOnWriteArrayList();
    /** The list of active download file tasks. */
    private List activeTasks = new CopyOnWriteArrayList();
    /** The download complete task's info list. */
    List completedTasks = new CopyOnWriteArrayList();
    /** The downloading task's info list. */
    List pendingTasks = new CopyOnWriteArrayList();
    /** The items store. */
    DownloadStore store;
    /** The Playguess browser sessions. */
    private Map playGuessSessions = new HashMap();

    /**
     * Constructs a new <code>DownloadManager</code> with the specified context.
     * 
     * @param context
     *            the android context.
     */
    private DownloadManager(Context context) {
        this.context = context;
        this.store = ConfigManager.getDownloadStore();
    }

    /**
     * get the existing instance
     * 
     * @return the existing instance
     */
    public static synchronized DownloadManager getExistingInstance() {
        return instance;
    }

    /**
     * get the instance of this class
     * 
     * @param context
     *            the context
     * @return the instance of DownloadManager
     */
    public static synchronized DownloadManager getInstance(Context context) {
        // The context from the first call is kept; later calls ignore their argument.
        if (instance == null) {
            instance = new DownloadManager(context);
            instance.init();
        }

        return instance;
    }

    /**
     * release the instance of DownloadManager
     */
    public static synchronized void release() {
        if (instance != null) {
            // Stops the scheduler and clears every list before the instance is dropped.
            instance.shutdown();
            instance = null;
        }
    }

    /**
     * Initializes the download manager. The initialization will create the downloading scheduler and start a task
     * that loads the stored records.
     */
    private void init() {
        // The stored records load on a background task. Until it finishes, download() does not see
        // them in the lists and can create a new record for content that is already stored.
        initialized = true;
        scheduler = new CloudDownloader();
        scheduler.setListener(this);

        TaskRunner.execute(new InitDownloadTask(this, "Downloader.Init"));
    }

    /**
     * Frees all resources used by this download manager. When the manager is frees, the downloading scheduler will be
     * stopped and all lists cleared.
     */
    private void shutdown() {
        if (initialized) {
            if (scheduler != null) {
                // The listener is detached before the scheduler shuts down, so no callback reaches
                // a manager whose lists are being cleared.
                scheduler.removeListener(this);
                scheduler.shutdown();
                scheduler = null;
            }

            listeners.clear();

            activeTasks.clear();
            completedTasks.clear();
            pendingTasks.clear();
            playGuessSessions.clear();

            initialized = false;
        }
    }

    // ---[ DownloadListener related methods ]------------------------------------------------------

    /**
     * Adds a download listener to this download manager.
     * 
     * @param listener
     *            the specified download listener.
     * 
     * @see DownloadListener
     */
    public void addListener(DownloadListener listener) {
        // Listeners are held in a copy-on-write list, so a callback may add or remove listeners;
        // the running loop keeps iterating its own snapshot.
        // Once only: the card view adds its listener again at each download it starts.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the specified download listener from this download manager.
     * 
     * @param listener
     *            the specified download listener.
     */
    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Notifies all download listeners that a download task has been queued.
     * 
     * @param item
     *            the task information.
     * @param downloaded
     *            the downloaded bytes.
     * @param total
     *            the total bytes.
     */
    private void notifyProgress(ShareRecord item, long downloaded, long total) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            DownloadListener listener = (DownloadListener) iter.next();
            listener.onProgress(item, downloaded, total);
        }
    }

    /**
     * Notifies all download listeners that a download task is started.
     * 
     * @param item
     *            the task information.
     */
    private void notifyStarted(ShareRecord item, long downloaded, long total) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            DownloadListener listener = (DownloadListener) iter.next();
            listener.onStarted(item, downloaded, total);
        }
    }

    /**
     * Notifies all download listeners of the downloading progress.
     * 
     * @param item
     *            the task information.
     * @param downloaded
     *            the downloaded bytes.
     * @param total
     *            the total bytes.
     */
    private void notifyUpdated(ShareRecord item, long downloaded, long total) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            DownloadListener listener = (DownloadListener) iter.next();
            listener.onUpdated(item, downloaded, total);
        }
    }

    /**
     * Notifies all download listeners that a download task is finished.
     * 
     * @param item
     *            the task information.
     * @param completed
     *            the completed state of the task.
     */
    private void notifyFinished(ShareRecord item, boolean completed, ApiException exception) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            DownloadListener listener = (DownloadListener) iter.next();
            listener.onFinished(item, completed, exception);
        }
    }

    // ---[ public operations ]---------------------------------------------------------------------

    /**
     * Downloads the specified content item.
     * 
     * @param record
     *            the content item to download.
     * 
     * @return the downloaded task.
     */
    public ShareRecord download(ContentItem record) {
        // A record that is in the completed list and still marked completed is reported finished
        // at once and not downloaded again. Otherwise an existing pending record is reused, or a
        // new one is created and stored, and then started.
        ShareRecord item = findTask(completedTasks, record.getContentType(), record.getKey(), true);
        // A pack whose zip is gone (the card view deletes it before each download) downloads again.
        if (item != null && item.getRecord() instanceof CardsData
                && !new java.io.File(((CardsData) item.getRecord()).getZipPath()).exists()) {
            item.getRecord().setCompleted(false);
        }
        if (item == null || !item.getRecord().isCompleted()) {

            item = findTask(pendingTasks, record.getContentType(), record.getKey(), true);
            if (item == null) {
                item = createPlayGuessTask(record);
            }
            // startTask() does nothing if the scheduler already holds a task with this share id,
            // so repeated calls do not queue duplicates.
            startTask(item);
        } else {
            notifyFinished(item, true, null);
        }
        return item;
    }

    // ---[ internal download task methods ]--------------------------------------------------------

    /**
     * Finds a PlayGuess task with specified identity from a task list.
     * 
     * @param items
     *            the tasks list
     * @param type
     *            the item type
     * @param identity
     *            the key or file name of the item
     * @param isUriMode
     *            true to match the key, false to match the file name
     * @return the matching task, or null if none matches
     */
    private ShareRecord findTask(List items, ContentType type, String identity, boolean isUriMode) {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            ShareRecord item = (ShareRecord) iter.next();

            // Only PlayGuessItem records are matched; other record types in the lists are skipped.
            if (!(item instanceof PlayGuessItem)) {
                continue;
            }

            ContentItem playItem = item.getRecord();
            if (playItem == null) {
                continue;
            }

            // A true isUriMode compares the content key and a false one compares the file name.
            // The content type must match in both cases.
            if (playItem.getContentType() == type
                    && ((isUriMode && playItem.getKey().equals(identity)) || (!isUriMode && playItem.getFileName()
                            .equals(identity)))) {
                return item;
            }
        }

        return null;
    }

    /**
     * Creates a PlayGuess Browser item for notify it is downloading.
     * 
     * @param record
     *            the identity for the downloading item.
     * @return the added ShareRecord.
     */
    private ShareRecord createPlayGuessTask(ContentItem record) {
        PlayGuessItem item = PlayGuessItem.create(ShareDirection.RECEIVE, record);
        item.setDevice("playguess", "playguess");
        item.setTime(System.currentTimeMillis());

        // All tasks share one session stored under the fixed key "playguess". It is reused, with
        // its count incremented, only while the store still knows it. Otherwise a fresh session
        // with a random UUID and a count of 1 replaces it.
        PlayGuessSession session = (PlayGuessSession) playGuessSessions.get("playguess");
        if (session != null && store != null && store.findSession(session.getId(), session.getName()) != null) {
            item.setDeviceId(session.getId());
            session.setCount(session.getCount() + 1);
            if (store != null) {
                store.updateSession(session);
            }
        } else {
            String sessionId = UUID.randomUUID().toString();
            item.setDeviceId(sessionId);
            session = new PlayGuessSession(sessionId, "playguess", 1);
            playGuessSessions.put("playguess", session);
            if (store != null) {
                store.insertSession(session);
            }
        }

        // The record is persisted before it enters pendingTasks.
        if (store != null) {
            store.insertRecord(item);
        }
        pendingTasks.add(item);

        StatsReporter.reportStart(context, record);
        return item;
    }

    /**
     * Starts the download task.
     * 
     * @param item
     *            the downloading item will be start.
     */
    private void startTask(ShareRecord item) {
        // The scheduler is looked up by share id, which CloudDownloadTask uses as its own id.
        CloudDownloadTask task = (CloudDownloadTask) scheduler.getTask(item.getShareId());
        if (task == null) {
            // Creates new downloading task and adds it to downloading scheduler.
            task = new CloudDownloadTask(item);
            // The task becomes active here. Callbacks for tasks that are not in activeTasks are
            // ignored, so it is active before the scheduler's thread can run it.
            addActive(task);
            scheduler.enqueue(task);

            notifyProgress(item, task.getDownloaded(), task.getTotal());
        }
    }

    /**
     * Update the download task's state.
     * 
     * @param item
     *            the downloading item will be update.
     * @param state
     *            the state for the downloading item will be set.
     */
    private void updateTaskState(ShareRecord item, ShareStatus state) {
        item.setStatus(state);
        if (store != null) {
            store.updateStatus(item.getDirection(), item.getShareId(), item.getDeviceId(), state);
        }
    }

    /**
     * on Run
     * 
     * @param downloadRequest
     *            the download request object.
     * @return false if preparing the task failed, true otherwise
     */
    @Override
    public boolean onRun(DownloadRequest downloadRequest) {
        CloudDownloadTask task = (CloudDownloadTask) downloadRequest;
        // A task no longer in the active list is skipped. Returning true keeps this from being
        // reported as a preparation failure.
        if (!isActive(task)) {
            return true;
        }

        try {
            // prepare() resolves the URL and creates the target file. A failure here, such as the
            // space check, finishes the task as an error immediately, without going through the
            // retry logic in onError().
            task.prepare();
        } catch (ApiException exception) {
            finishTask(task, false, exception);
            return false;
        }

        ShareRecord taskItem = task.getTaskItem();
        if (store != null) {
            updateTaskState(taskItem, ShareStatus.PROCESSING);
            store.updateItemRecord(ShareRecordType.ITEM, taskItem.getDeviceId(), taskItem.getRecord().getContentType(),
                    taskItem.getRecord().getKey(), taskItem.getRecord().getTimestamp());
        }

        notifyStarted(taskItem, task.getDownloaded(), task.getTotal());
        return true;
    }

    /**
     * on Progress
     * 
     * @param downloadRequest
     *            the download request object.
     * @param completed
     *            the size has downloaded.
     * @param total
     *            the total size to download.
     */
    @Override
    public void onProgress(DownloadRequest downloadRequest, long completed, long total) {
        CloudDownloadTask task = (CloudDownloadTask) downloadRequest;
        if (!isActive(task)) {
            return;
        }

        notifyUpdated(task.getTaskItem(), completed, total);
    }

    /**
     * on Completed
     * 
     * @param downloadRequest
     *            the download request object.
     * @param status
     *            the status of the download request.
     */
    @Override
    public void onCompleted(DownloadRequest downloadRequest, int status) {
        CloudDownloadTask task = (CloudDownloadTask) downloadRequest;
        if (!isActive(task)) {
            return;
        }

        Logger.info("UI.DownloadManager", "onCompleted(): Download " + task.getTaskItem().getRecord().getFileName()
                + " completed.");
        scanDownloadedFile(task.getFile(), task.getTaskItem());
        finishTask(task, true, null);
    }

    /**
     * handle on Error
     * 
     * @param downloadRequest
     *            the download request object.
     * @param exception
     *            the exception of the download request.
     * @return true if the task should be retried
     */
    @Override
    public boolean onError(DownloadRequest downloadRequest, Exception exception) {
        CloudDownloadTask task = (CloudDownloadTask) downloadRequest;
        if (!isActive(task)) {
            return false;
        }

        ApiException apiException = (ApiException) exception;
        int errorCode = apiException.getCode();
        // Retry a few times unless the error code is one that a retry cannot fix.
        boolean retry = task.getAttempts() <= 3;
        retry &= errorCode != 8;
        retry &= errorCode != 7;
        retry &= errorCode != 5;
        if (retry) {
            task.setDelay(500L * task.getAttempts());
            return true;
        }

        ShareRecord item = task.getTaskItem();
        // When the network is unavailable, code 1 is replaced by code 14 with a "network
        // unreachable" message.
        if (apiException != null && errorCode == 1
                && NetworkInfoHelper.detectConnectionType(context) == NetType.OFFLINE) {
            apiException = new ApiException(14,
                    "network unreachable");
        }

        Logger.info("UI.DownloadManager", "onError(): Download " + item.getRecord().getFileName()
                + " exception = " + apiException.toString());
        finishTask(task, false, apiException);
        return false;
    }

    /**
     * Finishes a downloading task.
     * 
     * @param requestTask
     *            the requestTask to finish.
     * @param completed
     *            the flag indicates whether the task is completed or not.
     */
    private void finishTask(CloudDownloadTask requestTask, boolean completed, ApiException exception) {
        // The task leaves the active list first, so any callback that arrives for it afterwards is
        // ignored by isActive().
        removeActive(requestTask);

        ShareRecord shareRecord = requestTask.getTaskItem();
        ContentItem contentItem = shareRecord.getRecord();

        if (completed) {
            // Updates the status of this task.
            contentItem.setLocalPath(requestTask.getFile().toFile().getAbsolutePath());
            contentItem.setCompleted(true);
            contentItem.setThumbnailPath(CloudThumbLoader.getThumbnailFile(shareRecord.getDeviceId(), contentItem)
                    .getPath());
            if (store != null) {
                store.updateItemRecord(ShareRecordType.ITEM, shareRecord.getDeviceId(), contentItem.getContentType(),
                        contentItem.getKey(), contentItem.getTimestamp());
                store.updateDirection(ShareDirection.RECEIVE);
                store.updateRecordInfo(shareRecord.getDeviceId(), contentItem.getKey(), contentItem.getContentType(),
                        contentItem.getTitle(), contentItem.getSubtitle());
            }

            // Only a completed download moves from pending to completed. A failed one stays
            // pending, so a later download() reuses the same record.
            pendingTasks.remove(shareRecord);
            completedTasks.add(shareRecord);
        }

        // Status and payload are set before listeners are told, so they can read the error from
        // the record.
        updateTaskState(shareRecord, (completed) ? ShareStatus.COMPLETED : ShareStatus.ERROR);
        shareRecord.setPayload(exception);
        notifyFinished(shareRecord, completed, exception);

        // Stats outcome: success; code 8 as canceled; code 7 as no_enough_space; anything else,
        // including a null exception, as failed plus a failure report.
        if (completed) {
            StatsReporter.report(context, "success", contentItem);
        } else if (exception != null && exception.getCode() == 8) {
            StatsReporter.report(context, "canceled", contentItem);
        } else if (exception != null && exception.getCode() == 7) {
            StatsReporter.report(context, "no_enough_space", contentItem);
        } else {
            StatsReporter.report(context, "failed", contentItem);
            StatsReporter.reportFailure(context, contentItem, exception);
        }
    }

    /**
     * Notifies the system to scan the downloaded file.
     * 
     * @param file
     *            The file downloaded or exists.
     */
    private void scanDownloadedFile(StorageFile file, ShareRecord shareRecord) {
        if (file == null) {
            return;
        }

        // A single item is scanned as one file, while a collection has its whole directory
        // scanned.
        if (shareRecord.getRecordType() == ShareRecordType.ITEM) {
            ContentItem record = shareRecord.getRecord();
            long lastModified = 0;
            if (record.getContentType() == ContentType.PHOTO || record.getContentType() == ContentType.MUSIC
                    || record.getContentType() == ContentType.VIDEO) {
                lastModified = record.getTimestamp();
            }

            // Only a positive value is written as the file's modification time.
            if (lastModified > 0) {
                file.setLastModified(lastModified);
            }
            FileUtils.scanMediaFile(context, file.toFile());
        } else if (shareRecord.getRecordType() == ShareRecordType.COLLECTION) {
            FileUtils.scanMediaDirectory(context, file.toFile());
        }
    }

    /**
     * Cancels all downloading tasks that are downloading or queued.
     */
    public void pauseAll() {
        // Tasks are cancelled but not removed here. They leave the active list only through
        // finishTask().
        synchronized (activeTasks) {
            for (Iterator iter = activeTasks.iterator(); iter.hasNext();) {
                CloudDownloadTask item = (CloudDownloadTask) iter.next();
                item.cancel();
            }
        }
    }

    /**
     * Adds a download request object to the active tasks list, it indicates the downloading calling obtains this
     * request task.
     * 
     * @param task
     *            the download request object.
     */
    private void addActive(CloudDownloadTask task) {
        synchronized (activeTasks) {
            // The check and the add run under the list's lock, so a task never appears twice.
            if (!activeTasks.contains(task)) {
                activeTasks.add(task);
            }
        }
    }

    /**
     * Removes an active download request object.
     * 
     * @param task
     *            the download request task.
     */
    private void removeActive(CloudDownloadTask task) {
        synchronized (activeTasks) {
            if (activeTasks.contains(task)) {
                activeTasks.remove(task);
            }
        }
    }

    /**
     * Determines if a specific download request task is active. The request task is active, it means it is not cancel.
     * 
     * @param requestTask
     *            the download request task.
     */
    private boolean isActive(CloudDownloadTask requestTask) {
        synchronized (activeTasks) {
            return activeTasks.contains(requestTask);
        }
    }
}
