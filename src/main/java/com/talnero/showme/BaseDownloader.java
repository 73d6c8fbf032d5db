/*
 * enqueue records a request under its id and hands process to the TaskQueue. process repeats
 * attempts until the listener declines to run, the download succeeds, the listener declines a
 * retry after an error, or close sets closed. It removes the id from the map at the end in every
 * case. setCallback and setTaskQueue must be called before enqueue, because both are used without
 * a null check. The listener is read once per attempt into a local, so removeListener only takes
 * effect from the next attempt.
 */
package com.talnero.showme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs queued DownloadRequests on a TaskQueue: before each attempt the listener's onRun, then
 * the DownloadCallback; on failure the listener decides whether to retry after the request's
 * delay. A request stays findable by id until it ends.
 */
public class BaseDownloader {
    private final String name;
    private DownloadCallback callback;
    private TaskQueue queue;
    private volatile DownloadTaskCallback listener;
    private final Map<String, DownloadRequest> tasks = new ConcurrentHashMap<String, DownloadRequest>();
    /**
     * Checked at the top of each attempt; a request already inside callback.download carries on
     * until it notices its own cancel.
     */
    private volatile boolean closed;

    public BaseDownloader(String name) {
        this.name = name;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setTaskQueue(TaskQueue queue) {
        this.queue = queue;
    }

    public void setListener(DownloadTaskCallback listener) {
        this.listener = listener;
    }

    public void removeListener(DownloadTaskCallback listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public DownloadRequest getTask(String id) {
        return tasks.get(id);
    }

    public void enqueue(final DownloadRequest request) {
        // The request is put in the map before it is submitted, so getTask and close can see it
        // while it still waits in the queue.
        tasks.put(request.getId(), request);
        queue.submit(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
    }

    /** Cancels every request; they end as they notice it. */
    public void close() {
        closed = true;
        for (DownloadRequest request : tasks.values()) {
            request.cancel();
        }
    }

    public void notifyProgress(DownloadRequest request, long completed, long total) {
        request.setTotal(total);
        DownloadTaskCallback l = listener;
        if (l != null) {
            l.onProgress(request, completed, total);
        }
    }

    private void process(DownloadRequest request) {
        try {
            while (!closed) {
                request.addAttempt();
                DownloadTaskCallback l = listener;
                // When there is no listener, or its onRun returns false, the request ends quietly,
                // with no completion or error callback.
                if (l == null || !l.onRun(request)) {
                    return;
                }
                try {
                    callback.download(request);
                    l.onCompleted(request, 0);
                    return;
                } catch (Exception e) {
                    Logger.warn(name, "download " + request + " failed: " + e);
                    // Any other exception is wrapped with code 1, so onError is only ever handed
                    // an ApiException.
                    ApiException error = e instanceof ApiException ? (ApiException) e : new ApiException(1, e);
                    if (!l.onError(request, error)) {
                        return;
                    }
                }
                // An interrupt during this wait leaves the loop through the outer catch; the
                // finally block still removes the id.
                Thread.sleep(request.getDelay());
            }
        } catch (InterruptedException e) {
            // the queue is stopping
        } finally {
            tasks.remove(request.getId());
        }
    }
}
