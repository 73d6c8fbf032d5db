/*
 * Reads a download stream into pooled chunks, from the task's start offset up to its total length,
 * and hands each filled chunk back to the pool. Chunks come from pool.obtain and return through
 * pool.submit. The pool is told once, in the finally block, whether the full length arrived.
 */
package com.talnero.showme;

import java.io.IOException;
import java.io.InputStream;

class DownloadRunnable implements Runnable {
    final DownloadTask task;
    final BufferPool pool;
    final InputStream input;

    DownloadRunnable(DownloadTask task, BufferPool pool, InputStream input) {
        this.task = task;
        this.pool = pool;
        this.input = input;
    }

    @Override
    public void run() {
        // length is an absolute position that starts at task.startOffset, so the final check
        // compares it with totalLength, not with the bytes read in this run.
        long length = task.startOffset;
        try {
            while (length < task.totalLength && !Thread.currentThread().isInterrupted()) {
                DataChunk dataChunk = null;
                // obtain can return null, so the loop keeps asking until a chunk is free; an
                // InterruptedException raised while waiting ends the run through the catch below.
                while (dataChunk == null) {
                    dataChunk = pool.obtain(1000);
                }
                // Requests at most one chunk's capacity but never past totalLength; with 100 bytes
                // left and a capacity of 4096, it asks for 100.
                int reqLength = (int)(task.totalLength - length > dataChunk.capacity ?
                        dataChunk.capacity : task.totalLength - length);
                int readLen = DownloadTask.readChunk(input, dataChunk.data, 0, reqLength);
                // A negative count means the stream ended early; breaking out leaves length short
                // of totalLength, so finish receives false.
                if (readLen < 0) {
                    break;
                }
                task.byteCounter.add(readLen);
                dataChunk.length = readLen;
                length += readLen;
                pool.submit(dataChunk);
            }
        } catch (InterruptedException e) {
            // interrupted while waiting on the pool; stop reading
        } catch (IOException e) {
            Logger.error("Downloader", "download file error:" + e.getMessage());
        } catch (RuntimeException e) {
            Logger.error("Downloader", "download file runtime exception:" + e.getMessage());
        } finally {
            // Runs on every exit path, so the pool always learns the outcome; it gets true only
            // when exactly totalLength bytes were reached.
            pool.finish(length == task.totalLength);
        }
    }
}
