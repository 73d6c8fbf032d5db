/*
 * Abstract countdown whose steps run on a java.util.Timer thread through CountdownTask. It
 * delivers onTick and onFinished through CountdownHandler. The fields running and remaining are
 * shared with those two classes, and each of the three takes this object's lock before touching
 * them.
 */
package com.talnero.showme;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CountdownTimer {

    boolean running = false;
    Handler handler = new CountdownHandler(this);
    private Timer timer = new Timer();

    /**
     * Number of ticks still to post. CountdownTask decrements it and addTime raises it while the
     * countdown runs.
     */
    int remaining;
    private int interval;
    private TimerTask task;

    public CountdownTimer(int seconds, int interval) {
        remaining = seconds;
        this.interval = interval;
        task = new CountdownTask(this);
    }

    public synchronized void stop() {
        if (running) {
            timer.cancel();
        }

        running = false;
    }

    public synchronized void start() {
        if (!running) {
            // The period is interval seconds converted to milliseconds. The first run has no
            // delay.
            timer.schedule(task, 0L, interval * 1000);
        }

        running = true;
    }

    public synchronized void addTime(int seconds) {
        remaining += seconds;
    }

    public synchronized int getRemaining() {
        return remaining;
    }

    public abstract void onFinished();
    public abstract void onTick(int remaining);
}
