package com.talnero.showme;

/** Runs submitted jobs on its own threads. */
public interface TaskQueue {
    void submit(Runnable job);

    void stop();
}
