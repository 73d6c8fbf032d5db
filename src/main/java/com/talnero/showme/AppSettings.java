/*
 * Each getter and setter opens a fresh Preferences on the given context and reads or writes one
 * key, so nothing is cached between calls and the next read sees any change.
 */
package com.talnero.showme;

import android.content.Context;

/**
 * User settings: round length in seconds (60, 90 or 120; 60 by default), sound and push on/off
 * (on by default).
 */
public class AppSettings {
	private static final String KEY_GAME_DURATION = "game_duration";
	private static final String KEY_SOUND = "sound_enabled";
	private static final String KEY_PUSH = "push_enabled";
	public static final int DEFAULT_GAME_DURATION = 60;

	public static int getGameDuration(Context context) {
		// setGameDuration stores whatever number it is given, so the check is made on read: a
		// stored 75 reads back as 60, while a stored 90 is returned as is.
		int duration = new Preferences(context).getInt(KEY_GAME_DURATION, DEFAULT_GAME_DURATION);
		return (duration == 60 || duration == 90 || duration == 120) ? duration : DEFAULT_GAME_DURATION;
	}

	public static void setGameDuration(Context context, int seconds) {
		new Preferences(context).putInt(KEY_GAME_DURATION, seconds);
	}

	public static boolean isSoundEnabled(Context context) {
		return new Preferences(context).getBoolean(KEY_SOUND, true);
	}

	public static void setSoundEnabled(Context context, boolean enabled) {
		new Preferences(context).putBoolean(KEY_SOUND, enabled);
	}

	public static boolean isPushEnabled(Context context) {
		return new Preferences(context).getBoolean(KEY_PUSH, true);
	}

	public static void setPushEnabled(Context context, boolean enabled) {
		new Preferences(context).putBoolean(KEY_PUSH, enabled);
	}
}
