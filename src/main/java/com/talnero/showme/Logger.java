/*
 * Static facade over one LevelLogPrinter created with Log.VERBOSE. Each level has a short method
 * and longer aliases, and all of them end in printer.println with the matching android.util.Log
 * level.
 */
package com.talnero.showme;

import android.util.Log;

/** The app's log: every line goes through one LogPrinter (android.util.Log, all levels). */
public final class Logger {
	private static final LogPrinter printer = new LevelLogPrinter(Log.VERBOSE);

	private Logger() {
	}

	public static void v(String tag, String msg) {
		printer.println(Log.VERBOSE, tag, msg);
	}

	public static void verbose(String tag, String msg) {
		v(tag, msg);
	}

	public static void d(String tag, String msg) {
		printer.println(Log.DEBUG, tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		printer.println(Log.INFO, tag, msg);
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	/**
	 * The Throwable variants append a newline and Log.getStackTraceString to the message, so the
	 * trace is printed under the same tag and level as the message.
	 */
	public static void info(String tag, String msg, Throwable t) {
		i(tag, msg + '\n' + Log.getStackTraceString(t));
	}

	public static void w(String tag, String msg) {
		printer.println(Log.WARN, tag, msg);
	}

	public static void warn(String tag, String msg) {
		w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable t) {
		w(tag, msg + '\n' + Log.getStackTraceString(t));
	}

	public static void e(String tag, String msg) {
		printer.println(Log.ERROR, tag, msg);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		e(tag, msg + '\n' + Log.getStackTraceString(t));
	}

	/**
	 * Prints only the stack trace, with no message. logException is an alias for this.
	 */
	public static void e(String tag, Throwable t) {
		e(tag, Log.getStackTraceString(t));
	}

	public static void logException(String tag, Throwable t) {
		e(tag, t);
	}
}
