/*
 * Handler side of CountdownTimer, running on the looper of the thread that created the timer.
 * Message 1 calls onTick with the remaining count as read at handling time, not at send time.
 * Message 2 calls onFinished. Both hold the timer's lock and are dropped once the timer is no
 * longer running.
 */
package com.talnero.showme;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final CountdownTimer owner;

    CountdownHandler(CountdownTimer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        synchronized (owner) {
            switch (message.what) {
                case 1:
                    if (owner.running) {
                        owner.onTick(owner.remaining);
                    }
                    break;

                case 2:
                    if (owner.running) {
                        owner.onFinished();
                    }
                    break;
            }
        }
    }
}
