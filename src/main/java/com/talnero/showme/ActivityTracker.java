package com.talnero.showme;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

/**
 * Usage events: screens entered and left (by activity class name) and named events with an
 * optional label and value. Each event is stored and uploaded by EventUploader in the background;
 * the cloud config can switch page or named events off.
 */
public final class ActivityTracker {
	private static final String TAG = "ActivityTracker";
	private static volatile boolean pageEnabled = true;
	private static volatile boolean eventEnabled = true;
	private static long resumeTime = 0;

	private ActivityTracker() {
	}

	/** Sets up the event store and sequence numbers; safe to call more than once. */
	public static synchronized void init(Context context) {
		AppContextHolder.init(context);
		if (EventEntity.currentSeqNumber == 0) {
			EventEntity.initSeqNumber(EventEntity.defaultSeqNumber());
		}
		EventUploader.getInstance(context);
	}

	/** Counts the launch and lets the cloud config sync when it is due. */
	public static void onLaunch(Context context) {
		trackEvent(context, "launch");
		StatisticsHelper.reportLaunch(context, true, AppPrefs.isFirstRun(context));
	}

	/** Uploads what is waiting. */
	public static void release() {
		final Context context = AppContextHolder.getContext();
		if (context != null) {
			TaskRunner.execute(new EventTypeTask(EventUploader.getInstance(context), UploadAction.DEFAULT));
		}
	}

	static void setSwitches(boolean pages, boolean events) {
		pageEnabled = pages;
		eventEnabled = events;
	}

	public static void activityResumed(Activity activity) {
		resumeTime = SystemClock.elapsedRealtime();
		if (pageEnabled) {
			record(activity, UsageEventType.PageIn, activity.getClass().getName(), null, 0);
		}
	}

	/** The value of a page-out event is the time on the page in ms. */
	public static void activityPaused(Activity activity) {
		if (pageEnabled) {
			record(activity, UsageEventType.PageOut, activity.getClass().getName(), null,
					SystemClock.elapsedRealtime() - resumeTime);
		}
	}

	public static void trackEvent(Context context, String name) {
		trackEvent(context, name, null, 0);
	}

	public static void trackEvent(Context context, String name, String label) {
		trackEvent(context, name, label, 0);
	}

	public static void trackEvent(Context context, String name, String label, long value) {
		if (eventEnabled) {
			record(context, UsageEventType.Custom, name, label, value);
		}
	}

	public static void onEvent(Context context, String name, String label) {
		trackEvent(context, name, label);
	}

	public static void logEvent(Context context, String name, String label) {
		trackEvent(context, name, label);
	}

	public static void report(Context context, String name, String label) {
		trackEvent(context, name, label);
	}

	public static void track(Context context, String name) {
		trackEvent(context, name);
	}

	private static void record(Context context, UsageEventType type, String name, String label, long value) {
		if (context == null) {
			Logger.w(TAG, "no context, event dropped: " + name);
			return;
		}
		EventEntity event;
		synchronized (ActivityTracker.class) {
			init(context);
			event = new EventEntity(type, name, label, value, null);
		}
		TaskRunner.execute(new EventDispatchTask(EventUploader.getInstance(context), event));
	}
}
