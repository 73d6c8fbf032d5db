package com.talnero.showme;

import java.util.Locale;

/** Locale-independent string formatting: SQL clauses, preference keys, country and language codes. */
public final class StringFormatter {
	private StringFormatter() {
	}

	public static String format(String pattern, Object... args) {
		return String.format(Locale.US, pattern, args);
	}

	/** Country codes are kept lower case ("US" gives "us"), as the card folders name them. */
	public static String format(String code) {
		return code.toLowerCase(Locale.US);
	}

	public static String formatLanguage(String language) {
		return language == null ? "" : language.toLowerCase(Locale.US);
	}

	/** The suffix a per-user preference key gets: empty for no user. */
	public static String toKey(String userId) {
		return userId == null || userId.length() == 0 ? "" : "_" + userId;
	}
}
