package com.talnero.showme;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A fixed set of DataChunks handed between one reader (obtain, fill, submit, finally finish) and
 * one writer (take, write, recycle).
 */
public class BufferPool {
    private final BlockingQueue<DataChunk> free;
    private final BlockingQueue<DataChunk> filled;
    private volatile boolean finished;
    private volatile boolean successful;

    public BufferPool(int count, int chunkSize) {
        free = new ArrayBlockingQueue<DataChunk>(count);
        filled = new ArrayBlockingQueue<DataChunk>(count);
        for (int i = 0; i < count; i++) {
            free.add(new DataChunk(chunkSize));
        }
    }

    /** An empty chunk, or null if none came free within timeoutMs. */
    public DataChunk obtain(long timeoutMs) throws InterruptedException {
        return free.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void submit(DataChunk chunk) {
        filled.add(chunk);
    }

    /** The reader is done; success tells whether it read everything. */
    public void finish(boolean success) {
        successful = success;
        finished = true;
    }

    /** The next filled chunk, or null once the reader has finished and all chunks were taken. */
    public DataChunk take() throws InterruptedException {
        while (true) {
            boolean done = finished;
            DataChunk chunk = filled.poll(100, TimeUnit.MILLISECONDS);
            if (chunk != null || done) {
                return chunk;
            }
        }
    }

    public void recycle(DataChunk chunk) {
        chunk.length = 0;
        free.add(chunk);
    }

    public boolean isSuccessful() {
        return finished && successful;
    }
}
