/*
 * Finishes startup once topic cards report done. execute waits for the topic card view. onComplete
 * then clears the first-run flag and loads the card with the flag's earlier value. It also
 * dismisses the update prompt when showAfter is set.
 */
package com.talnero.showme;

import com.talnero.showme.main.MainActivity;

class StartupCheckTask extends TaskCallback {

    final MainProgressListener parent;
    final boolean showAfter;

    StartupCheckTask(MainProgressListener parent, boolean showAfter) {
        this.parent = parent;
        this.showAfter = showAfter;
    }

    // Waits until the topic card view has been attached.
    @Override
    public void execute() {
        // Polls every 50 ms. An interrupt is swallowed, so the loop ends only once the activity's
        // topic card has been set.
        while (MainActivity.getTopicCard(parent.activity) == null) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {}
        }
    }

    @Override
    public void onComplete(Exception e) {
        boolean firstRun = AppPrefs.isFirstRun(parent.activity);

        if (firstRun) {
            AppPrefs.setFirstRun(parent.activity, false);
        }

        MainActivity.getTopicCard(parent.activity).loadCard(MainActivity.getLoadCallback(parent.activity), firstRun);

        if (showAfter) {
            MainActivity.getTopicCard(parent.activity).dismissUpdate();
        }
    }
}
