/*
 * Static accessors that read and write named settings through a Preferences object built fresh
 * from the given Context on every call, plus one in-memory enabled flag. Each getter supplies its
 * own default for a key with no value: 0 for times and counts, true for first run, video scanning
 * and rating, false for local-card loading, and an empty string for the version. Per-user keys
 * append StringFormatter.toKey(userId) to a fixed prefix, so the getter and setter for one user
 * meet on the same key.
 */
package com.talnero.showme;

import android.content.Context;

public class AppPrefs {
	/**
	 * Properties
	 */

	public static void setMainStartupTime(Context context, long nTime) {
		Preferences prefs = new Preferences(context);

		prefs.putLong("MAIN_STARTUP_TIME", nTime);
	}

	public static long getMainStartupTime(Context context) {
		Preferences prefs = new Preferences(context);

		return prefs.getLong("MAIN_STARTUP_TIME", 0);
	}
	
	public static void setMainStartupCount(Context context, long count) {
		Preferences prefs = new Preferences(context);

		prefs.putLong("MAIN_STARTUP_COUNT", count);
	}
	
	/**
	 * The count is stored as a long but narrowed here with an int cast, so a stored value beyond
	 * the int range keeps only its low 32 bits.
	 */
	public static int getMainStartupCount(Context context) {
		Preferences prefs = new Preferences(context);

		return (int) prefs.getLong("MAIN_STARTUP_COUNT", 0);
	}

	public static void setCheckUpdateTime(Context context, long nTime) {
		Preferences prefs = new Preferences(context);

		prefs.putLong("CHECK_UPDATE_TIME", nTime);
	}

	public static long getCheckUpdateTime(Context context) {
		Preferences prefs = new Preferences(context);

		return prefs.getLong("CHECK_UPDATE_TIME", 0);
	}
	
	public static void incrementPortalTimes(Context context) {
		Preferences prefs = new Preferences(context);

		// Reads the current value through getPortalTimes, which gives 0 when unset, and writes it
		// back plus one, so the first call stores 1.
		prefs.putInt("PORTAL_TIMES", AppPrefs.getPortalTimes(context) + 1);
	}
	
	public static int getPortalTimes(Context context) {
		Preferences prefs = new Preferences(context);

		return prefs.getInt("PORTAL_TIMES", 0);
	}

	public static long getFirstCheckTime(Context context) {
		Preferences pre = new Preferences(context);

		return pre.getLong("FIRST_CHECK_TIME", 0);
	}

	public static void setFirstCheckTime(Context context, long lastCheck) {
		Preferences pre = new Preferences(context);

		pre.putLong("FIRST_CHECK_TIME", lastCheck);
	}

	/**
	 * Methods
	 */

	private static boolean enabled = false;

	/**
	 * The flag lives only in a static field that starts false, so it is not written through
	 * Preferences and resets with the process.
	 */
	public static boolean isEnabled() {
		return AppPrefs.enabled;
	}

	public static void setEnabled(boolean enabled) {
		AppPrefs.enabled = enabled;
	}

	public static boolean isFirstRun(Context context) {
		Preferences prefs = new Preferences(context);

		// Defaults to true, so this reports a first run until setFirstRun stores false.
		return prefs.getBoolean("KEY_IS_FIRST_RUN", true);

	}

	public static void setFirstRun(Context context, boolean value) {
		Preferences prefs = new Preferences(context);

		prefs.putBoolean("KEY_IS_FIRST_RUN", value);
	}

	public static boolean isScanVideo(Context context) {
		Preferences prefs = new Preferences(context);

		return prefs.getBoolean("SCAN_VIDEO", true);

	}

	public static void setScanVideo(Context context, boolean value) {
		Preferences prefs = new Preferences(context);

		prefs.putBoolean("SCAN_VIDEO", value);
	}

	public static boolean isLoadLocalCard(Context context, String userId) {
		Preferences pre = new Preferences(context);

		// Built the same way as in setLoadLocalCard, so both reach the same per-user key.
		return pre.getBoolean("LOAD_LOCAL_CARD" + StringFormatter.toKey(userId), false);
	}

	public static void setLoadLocalCard(Context context, String userId, boolean loadFromLocal) {
		Preferences pre = new Preferences(context);

		pre.putBoolean("LOAD_LOCAL_CARD" + StringFormatter.toKey(userId), loadFromLocal);
	}
	
	public static boolean isShowRating(Context context) {
		Preferences prefs = new Preferences(context);

		return prefs.getBoolean("SHOW_RATING", true);

	}

	public static void setShowRating(Context context, boolean value) {
		Preferences prefs = new Preferences(context);

		prefs.putBoolean("SHOW_RATING", value);
	}

	public static void setCardRequestTime(Context context, String userId, long lastCheckCards) {
		Preferences pre = new Preferences(context);

		pre.putLong("CARD_REQUEST_TIME" + StringFormatter.toKey(userId), lastCheckCards);
	}

	public static long getCardRequestTime(Context context, String userId) {
		Preferences pre = new Preferences(context);

		// With no stored time for this user, the fixed literal is returned instead of 0, unlike
		// the other time getters.
		return pre.getLong("CARD_REQUEST_TIME" + StringFormatter.toKey(userId), 1449196777516l);
	}

	public static void setApkVersion(Context context, String version) {
		Preferences pre = new Preferences(context);

		pre.putString("APK_VERSION", version);
	}

	public static String getApkVersion(Context context) {
		Preferences pre = new Preferences(context);

		// Returns an empty string rather than null when no version was stored.
		return pre.getString("APK_VERSION", "");
	}
	
}
