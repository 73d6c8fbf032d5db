package com.talnero.showme;

import android.os.SystemClock;

/**
 * Throttles progress reports of a transfer that started at a byte offset: a report is due when
 * another 1% of the total has arrived or half a second has passed since the last one, and at the
 * end. Also gives the average speed.
 */
public class SpeedMeter {
    private final long start;
    private final long total;
    private final long startTime = SystemClock.elapsedRealtime();
    private long lastBytes;
    private long lastTime;

    public SpeedMeter(long start, long total) {
        this.start = start;
        this.total = total;
        this.lastBytes = start;
        this.lastTime = startTime;
    }

    public boolean isReady(long bytes) {
        return bytes >= total || bytes - lastBytes >= total / 100
                || SystemClock.elapsedRealtime() - lastTime >= 500;
    }

    public void markReported(long bytes) {
        lastBytes = bytes;
        lastTime = SystemClock.elapsedRealtime();
    }

    public long bytesPerSecond(long bytes) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        return elapsed <= 0 ? 0 : (bytes - start) * 1000 / elapsed;
    }
}
