/*
 * Base for the app's fragment activities. On create it routes volume keys to music audio and
 * records a startup time. It then schedules a DelayedInitTask through TaskRunner, and that task's
 * onError callback calls initSdk; InitCallback later stores the SDK controller and calls onReady.
 * Resume and pause are reported to ActivityTracker. Destroy clears the thumbnail cache and shuts
 * the SDK down, which nulls controller again.
 */
package com.talnero.showme;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseFragmentActivity extends FragmentActivity{

	private static final String TAG = "UI.BaseFragmentActivity";
	
	/**
	 * Set by InitCallback on SDK init success and cleared in shutdownSdk, so it is null before
	 * onReady runs and after onDestroy.
	 */
	protected MarkerInterface controller;
	
	public boolean ready = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, this.getClass().getSimpleName() + ".onCreate()");
		
		// 设置语音音量控制
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		StartupTimer timer = new StartupTimer(this);
		timer.record(System.currentTimeMillis());
		
		AsyncCallback initTask = new DelayedInitTask(this);
		TaskRunner.schedule(initTask, 0, 500);
	}
	
	public abstract void onReady();
	
	/**
	 * Because super is not called, neither fragment nor view state is restored when the activity
	 * is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState){
		// instance state is deliberately not saved
	}
	
	@Override
	protected void onStart(){
		Logger.debug(TAG, this.getClass().getSimpleName() + ".onStart()");
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		Logger.debug(TAG, this.getClass().getSimpleName() + ".onResume()");
		super.onResume();
		ActivityTracker.activityResumed(this);
	}
	
	@Override
	protected void onPause(){
		Logger.debug(TAG, this.getClass().getSimpleName() + ".onPause()");
		super.onPause();
		ActivityTracker.activityPaused(this);
	}
	
	@Override
	protected void onStop(){
		Logger.debug(TAG, this.getClass().getSimpleName() + ".onStop()");
		super.onStop();
	}
	
	@Override
	protected void onDestroy(){
		Logger.debug(TAG, this.getClass().getSimpleName() + ".onDestroy()");
		ThumbnailLoader.getInstance().clearCache();
		shutdownSdk();
		super.onDestroy();
	}
	
	/**
	 * Package-private so DelayedInitTask can call it. It passes the application context, not the
	 * activity, together with an InitCallback that reports back to this activity.
	 */
	void initSdk(){
		SimpleCallback callback = new InitCallback(this);
		SdkManager.init(this.getApplicationContext(), callback);
	}
	
	private void shutdownSdk(){
		SdkManager.shutdown(this.getApplicationContext());
		controller = null;
	}

	/**
	 * Sets the window's hardware-acceleration flag, but only on Honeycomb (API 11) or later; on
	 * older versions it does nothing.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void setFullscreenFlag(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Window window = getWindow();
			int flag = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			window.setFlags(flag, flag);
		}
	}
	
	/**
	 * Like any overridePendingTransition call, this takes effect only right after startActivity or
	 * finish: the incoming screen slides in while the current one is kept.
	 */
	public void enterAnimation(){
		overridePendingTransition(R.anim.slide_in, R.anim.keep_current);
	}
	
	/**
	 * The incoming screen keeps still while the leaving screen slides out; call it right after
	 * finish or startActivity.
	 */
	public void exitAnimation(){
		overridePendingTransition(R.anim.keep_current, R.anim.slide_out);
	}
}
