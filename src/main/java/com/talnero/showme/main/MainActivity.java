/*
 * The app's main screen wires a splash view, an ad view and a topic card to a set of callback
 * objects, each built with this activity and handed out through static getters. onCreate records
 * how the app was launched, registers a connectivity receiver, starts sound and queues startup
 * tasks; onReady then detects the locale, syncs and loads topic cards and queues more work.
 * topicCard is set from outside through setTopicCard and is null until then, so every use checks
 * it. Back presses go first to the card, then to a visible ad, then to a double-press-to-exit
 * check.
 */
package com.talnero.showme.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.talnero.showme.ActivityTracker;
import com.talnero.showme.LoadCallback;
import com.talnero.showme.AdStateListener;
import com.talnero.showme.SoundPlayer;
import com.talnero.showme.AppPrefs;
import com.talnero.showme.BaseFragmentActivity;
import com.talnero.showme.ConfigManager;
import com.talnero.showme.ConnectivityReceiver;
import com.talnero.showme.FlashHideCallback;
import com.talnero.showme.FlashStartCallback;
import com.talnero.showme.GuideUtil;
import com.talnero.showme.LaunchMode;
import com.talnero.showme.Logger;
import com.talnero.showme.MainAdStateListener;
import com.talnero.showme.MainDeferredRunnable;
import com.talnero.showme.MainInitTask;
import com.talnero.showme.MainMessageHandler;
import com.talnero.showme.MainProgressListener;
import com.talnero.showme.MainSplashCallback;
import com.talnero.showme.MainTopicCallback;
import com.talnero.showme.MainUpdateCallback;
import com.talnero.showme.R;
import com.talnero.showme.SplashCallback;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.TopicCardUtils;
import com.talnero.showme.TopicCardsListener;
import com.talnero.showme.UpdateCallback;
import com.talnero.showme.UpdateManager;
import com.talnero.showme.VideoThumbnails;
import com.talnero.showme.topic.TopicCardView;

public class MainActivity extends BaseFragmentActivity {
    /**
     * Volatile so that a card assigned on another thread is seen by the lifecycle and key handlers
     * on the main thread.
     */
    private volatile TopicCardView topicCard;
    private LaunchMode launchMode = null;
    /**
     * Zero means no earlier back press has been recorded.
     */
    private long lastBackPressTime = 0;
    /**
     * Each callback is created once with this activity and handed to helpers through the static
     * getters below or passed straight to their consumers.
     */
    private SplashCallback flashCallback = new MainSplashCallback(this);
    private AdStateListener adCallback = new MainAdStateListener(this);
    private TopicCardsListener cardsListener = new MainProgressListener(this);
    private LoadCallback actionCallback = new FlashStartCallback(this);
    private UpdateCallback updateCallback = new MainUpdateCallback(this);
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private Handler handler = new MainMessageHandler(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_activity);
        // Runs before anything else so the launch source is recorded from the intent that started
        // this instance.
        initLaunchMode();
		
        FlashView flashView = (FlashView) findViewById(R.id.main_flash);
        // The splash view only stores this callback; its progress helper later reads it back from
        // the view.
        flashView.setFlashCallback(flashCallback);
		
        IntentFilter connectivityFilter =
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy, so registration happens exactly once per
        // instance.
        registerReceiver(connectivityReceiver, connectivityFilter);
        SoundPlayer.start(this);
        TaskRunner.execute(new MainTopicCallback(this));
        TaskRunner.execute(new MainInitTask(this, "UI.SyncData"));
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        GuideUtil.handleIntent(this);
        // Launch mode is set only in onCreate; a new intent just refreshes guide handling and the
        // stored startup time.
        AppPrefs.setMainStartupTime(this, System.currentTimeMillis());
    }
    
    @Override
    public void onReady() {
        TopicCardUtils.detectLocale(this);
        // Steps run in this order on each call: locale detection, card sync, SDK setup, card
        // loading with the progress listener, then thumbnail work.
        TopicCardUtils.syncCards(this);
        initSdk();
        TopicCardUtils.loadTopicCards(this, cardsListener);
        VideoThumbnails.scheduleThumbnailWork(this);
        // The deferred runnable is queued only when the shared configuration reports it as
        // enabled.
        if (ConfigManager.getInstance().isEnabled()) {
            TaskRunner.execute(new MainDeferredRunnable(this));
        }
        // Posts message code 4096 to MainMessageHandler one second after startup work is queued.
        handler.sendEmptyMessageDelayed(4096, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundPlayer.resume(this);
        // Without a card yet, resume only restarts sound.
        if (topicCard != null) {
            topicCard.checkAutoUpdate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both checks read isCardAllowed before allowCard changes anything, so with a card present
        // exactly one branch runs: pause sound, or allow the card.
        if (topicCard != null && topicCard.isCardAllowed()) {
           SoundPlayer.pause();
        }
        if (topicCard != null && !topicCard.isCardAllowed()) {
            topicCard.allowCard();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug("UI.MainActivity", "onDestroy()");
        ActivityTracker.release();
        
        // Undoes the registration from onCreate; super.onDestroy runs last, after all releases.
        unregisterReceiver(connectivityReceiver);
        UpdateManager.destroy();
        GuideUtil.release(this);
        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (topicCard != null) {
				// The card gets first chance at the back key and stops further handling by
				// consuming it.
				if (topicCard.onKeyDown(keyCode, event)) {
					return true;
				}
			}
			// A visible AdView always consumes back by closing its ad, so a showing ad is
			// dismissed before the exit check.
			AdView flashAd = (AdView) findViewById(R.id.main_ad_view);
			if (flashAd != null && flashAd.getVisibility() == View.VISIBLE) {
				if (flashAd.onKeyDown(keyCode, event)) {
					return true;
				}
			}
			long currentTime = System.currentTimeMillis();
			// Example: a press at 10000 ms shows the toast and is consumed; one at 12500 ms is
			// 2500 ms later, within 3000, so it falls through to the default back handling; one at
			// 14000 ms would show the toast again and reset the time.
			if (lastBackPressTime == 0L || (currentTime - lastBackPressTime) > 3000L) {
				lastBackPressTime = currentTime;
				Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    
    private void initSdk() {
        TaskRunner.execute(new FlashHideCallback(this));
    }
    
    private void initLaunchMode() {
        // Actions compare case-insensitively; a null action, or any action other than the two
        // checked, records an unknown launch.
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase(Intent.ACTION_MAIN)) {
            launchMode = LaunchMode.FM_LAUNCHER;
        } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("com.talnero.showme.action.MAIN")) {
            launchMode = LaunchMode.FM_PUSH;
        } else {
            launchMode = LaunchMode.FM_UNKNOWN;
        }
        LaunchMode.record(this, launchMode);
    }

    /**
     * These accessors let helper classes read and set the activity's private card and callbacks.
     */
    public static TopicCardView getTopicCard(MainActivity activity) {
        return activity.topicCard;
    }

    public static void setTopicCard(MainActivity activity, TopicCardView card) {
        activity.topicCard = card;
    }

    public static AdStateListener getAdCallback(MainActivity activity) {
        return activity.adCallback;
    }

    public static LoadCallback getLoadCallback(MainActivity activity) {
        return activity.actionCallback;
    }

    public static UpdateCallback getUpdateCallback(MainActivity activity) {
        return activity.updateCallback;
    }
}
