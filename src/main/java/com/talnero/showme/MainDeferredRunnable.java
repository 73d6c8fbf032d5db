/*
 * Runnable that refreshes the ConfigManager singleton. The activity it holds is not read by run.
 */
package com.talnero.showme;

import com.talnero.showme.main.MainActivity;

public class MainDeferredRunnable implements Runnable {

    final MainActivity activity;

    public MainDeferredRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ConfigManager.getInstance().refresh();
    }
}
