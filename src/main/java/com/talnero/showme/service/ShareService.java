/*
 * A background service sets up the app's shared managers when it is created, tears them down when
 * it is destroyed and returns one ShareServiceBinder to bound clients. onCreate initializes
 * ServiceInitializer and ConfigManager before the databases and managers that follow. onDestroy
 * releases the same managers, stops and releases the sound player, then queues ServiceStopRunnable
 * after super.onDestroy. The bind, rebind, unbind and low-memory callbacks only log and defer to
 * the framework.
 */
package com.talnero.showme.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnero.showme.SoundPlayer;
import com.talnero.showme.ConfigManager;
import com.talnero.showme.CardManager;
import com.talnero.showme.DownloadManager;
import com.talnero.showme.Logger;
import com.talnero.showme.MarkerInterface;
import com.talnero.showme.PlayGuessDatabase;
import com.talnero.showme.ServiceInitializer;
import com.talnero.showme.ServiceStopRunnable;
import com.talnero.showme.ShareServiceBinder;
import com.talnero.showme.StatisticsHelper;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.VideoHistoryManager;
import com.talnero.showme.WordManager;

public class ShareService extends Service implements MarkerInterface {
    /**
     * Created once per service instance, so every onBind returns the same binder.
     */
    private ShareServiceBinder binder = new ShareServiceBinder(this);

    public void onCreate() {
        super.onCreate();
        ServiceInitializer.init(this);
		ConfigManager.init(this);
        // Return values are discarded; these calls obtain the shared instances when the service
        // starts.
        PlayGuessDatabase.getInstance(this);
        CardManager.getInstance();
        WordManager.getInstance();
        VideoHistoryManager.start();
        DownloadManager.getInstance(this);
        StatisticsHelper.init(this);
        Logger.info("UI.ShareService", "ShareService Created");
    }

    public void onDestroy() {
        ConfigManager.release();
        CardManager.release();
        WordManager.release();
        VideoHistoryManager.stop();
        PlayGuessDatabase.release();
        // Playback is stopped before the player is released.
        SoundPlayer.stop();
        SoundPlayer.release();
        DownloadManager.release();
        super.onDestroy();
        Logger.info("UI.ShareService", "ShareService Destroyed");
        
        // Queued after the framework teardown, with the service passed to the runnable.
        TaskRunner.execute(new ServiceStopRunnable(this));
    }

    public IBinder onBind(Intent intent) {
        Logger.info("UI.ShareService", "ShareService onBind");
        return binder;
    }
    
    public void onRebind(Intent intent) {
        // A null intent is logged with an empty action in place of its name.
        Logger.info("UI.ShareService", "ShareService onRebind, intent = " + (intent != null ? intent.getAction() : ""));
        super.onRebind(intent);
    }
    
    public boolean onUnbind(Intent intent) {
        Logger.info("UI.ShareService", "ShareService onUnbind, intent = " + (intent != null ? intent.getAction() : ""));
        return super.onUnbind(intent);
    }

    public void onLowMemory() {
        Logger.info("UI.ShareService", "ShareService onLowMemory");
        super.onLowMemory();
    }
}
