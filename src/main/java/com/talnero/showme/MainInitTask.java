/*
 * Named startup task for the main activity. It prepares guides, records the startup time, starts
 * activity tracking and logs a launch. It then loads config and runs the bootstrap commands.
 */
package com.talnero.showme;

import com.talnero.showme.main.MainActivity;

public class MainInitTask extends NamedTask {

    final MainActivity activity;

    public MainInitTask(final MainActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        GuideUtil.prepare(activity);
        AppPrefs.setMainStartupTime(activity, System.currentTimeMillis());

        ActivityTracker.init(activity);
        ActivityTracker.onLaunch(activity);

        // Zero means the value is unset. So the first check time is written once and kept on later
        // launches.
        if (AppPrefs.getFirstCheckTime(activity) == 0L) {
            AppPrefs.setFirstCheckTime(activity, System.currentTimeMillis());
        }

        ConfigLoader.load(activity);
        Bootstrap.executeCommands(activity, 1, false, true);
    }
}
