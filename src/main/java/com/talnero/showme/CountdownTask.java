/*
 * Timer-thread step of CountdownTimer. While remaining is above zero it posts a tick and then
 * decrements. At zero it posts finish and cancels itself. For example, starting at 3 gives three
 * ticks, then finish on the fourth run.
 */
package com.talnero.showme;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final CountdownTimer owner;

    CountdownTask(CountdownTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner) {
            if (owner.remaining > 0) {
                owner.handler.sendMessage(owner.handler.obtainMessage(1));
                owner.remaining--;
            } else {
                owner.handler.sendMessage(owner.handler.obtainMessage(2));
                cancel();
            }
        }
    }
}
