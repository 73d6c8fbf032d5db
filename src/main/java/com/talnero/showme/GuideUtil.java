package com.talnero.showme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The user's progress through the app's guide (furthest study page, shares, full-screen plays)
 * and the usage events of the guided steps, all reported through ActivityTracker.
 */
public final class GuideUtil {
	/** Videos shared in this session. */
	public static int shareCount = 0;
	/** Full-screen plays from the share dialog in this session. */
	public static int fullScreenCount = 0;
	private static int step = -1;

	private GuideUtil() {
	}

	/** Loads the stored guide step; runs on a worker thread. */
	public static synchronized void prepare(Activity activity) {
		step = new Preferences(activity).getInt("GUIDE_STEP", -1);
	}

	/** Reports how the main screen was (re)opened. */
	public static void handleIntent(Activity activity) {
		Intent intent = activity.getIntent();
		ActivityTracker.trackEvent(activity, "main_open", intent == null ? null : intent.getAction());
	}

	/** At the end of the main screen: reports this session's counters and clears them. */
	public static void release(Activity activity) {
		ActivityTracker.trackEvent(activity, "guide_share", null, shareCount);
		ActivityTracker.trackEvent(activity, "guide_fullscreen", null, fullScreenCount);
		shareCount = 0;
		fullScreenCount = 0;
	}

	/** The card grid was scrolled to its end. */
	public static void reportCardListEnd(Context context) {
		reportEvent(context, "card_list_end");
	}

	/** Stores the guide step reached and reports it. */
	public static synchronized void setStep(Context context, int newStep) {
		step = newStep;
		new Preferences(context).putInt("GUIDE_STEP", newStep);
		ActivityTracker.trackEvent(context, "guide_step", String.valueOf(newStep));
	}

	/** A study page reached for the first time. */
	public static void reportPage(Context context, int page) {
		if (page > step) {
			setStep(context, page);
		}
	}

	public static void reportEvent(Context context, String name) {
		ActivityTracker.trackEvent(context, name);
	}

	public static void reportClick(Context context, String label) {
		ActivityTracker.trackEvent(context, "click", label);
	}

	public static void reportPlay(Activity activity) {
		ActivityTracker.trackEvent(activity, "video_player", "play");
	}

	public static void reportPause(Activity activity) {
		ActivityTracker.trackEvent(activity, "video_player", "pause");
	}

	public static void reportFullscreen(Activity activity) {
		ActivityTracker.trackEvent(activity, "video_player", "fullscreen");
	}

	public static void reportScanComplete(Context context) {
		ActivityTracker.trackEvent(context, "video_saved");
	}

	public static void reportPlatformSelected(Context context, String platform) {
		ActivityTracker.trackEvent(context, "share_platform", platform);
	}

	/** A share's outcome with the video title; the value is the time it took in ms. */
	public static void reportResult(Context context, Object status, String title, float progress, long duration) {
		ActivityTracker.trackEvent(context, "share_result", status + ":" + title, duration);
	}

	/** A finished game of the card; video tells whether it was recorded. */
	public static void reportResult(Context context, CardsData card, boolean video) {
		ActivityTracker.trackEvent(context, video ? "game_result_video" : "game_result", card.getCardId());
	}

	public static void reportStart(Context context, CardsData card) {
		ActivityTracker.trackEvent(context, "game_start", card.getCardId());
	}

	public static void reportReset(Context context, CardsData card) {
		ActivityTracker.trackEvent(context, "game_reset", card.getCardId());
	}
}
