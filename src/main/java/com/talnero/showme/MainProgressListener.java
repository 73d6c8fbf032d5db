/*
 * Relays topic-card loading events to tasks. Each progress value becomes a ProgressUpdateTask for
 * the flash bar. Finish starts a StartupCheckTask that carries the upgrade flag.
 */
package com.talnero.showme;

import com.talnero.showme.main.MainActivity;

public class MainProgressListener implements TopicCardsListener {

    final MainActivity activity;

    public MainProgressListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float percent) {
        TaskRunner.exec(new ProgressUpdateTask(this, percent));
    }

    @Override
    public void onFinished(boolean hasUpgrade) {
        TaskRunner.exec(new StartupCheckTask(this, hasUpgrade));
    }
}
