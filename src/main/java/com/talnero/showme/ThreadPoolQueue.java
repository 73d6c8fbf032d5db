package com.talnero.showme;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A TaskQueue over a fixed number of threads. */
public class ThreadPoolQueue implements TaskQueue {
    private final ExecutorService executor;

    public ThreadPoolQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    @Override
    public void submit(Runnable job) {
        executor.execute(job);
    }

    /** Interrupts the running jobs and drops the queued ones. */
    @Override
    public void stop() {
        executor.shutdownNow();
    }
}
