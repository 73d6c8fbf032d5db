/*
 * Static entry points for tracking and cloud config. init starts tracking and queues an upload of
 * stored events. reportStatus and reportLaunch each sync the ConfigKeys list, under different
 * conditions.
 */
package com.talnero.showme;

import android.content.Context;
import android.util.Pair;

public class StatisticsHelper {

    /** At service start: uploads the usage events stored by earlier runs. */
    public static void init(Context context) {
        ActivityTracker.init(context);
        TaskRunner.execute(new EventTypeTask(EventUploader.getInstance(context), UploadAction.DEFAULT));
    }

    public static void reportStatus(Context context) {
        Pair<Boolean, Boolean> pair = NetworkUtils.getNetworkState(context);

        // pair.first and pair.second are two network-state flags from NetworkUtils. The sync runs
        // when either flag is true.
        if (pair.first || pair.second) {
            CloudConfigClient.sync(context, ConfigKeys.getKeys(), null);
        }
    }

    public static void reportLaunch(Context context, boolean startup, boolean firstRun) {
        // At launch, the sync runs only when SyncPolicy's evaluation for this startup and
        // first-run state says it should.
        if (SyncPolicy.evaluate(context, startup, firstRun).shouldSync()) {
            CloudConfigClient.sync(context, false, ConfigKeys.getKeys(), null);
        }
    }
}
