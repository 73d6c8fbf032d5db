/*
 * Soft assertions: every check ends in fail, which only logs through Logger.info with a new
 * Exception attached for its stack trace. A failed check never stops the caller.
 */
package com.talnero.showme;

public final class Asserts {
	public static void fail(String text) {
		if (text == null) {
			text = "invoke trace";
		}
		// The exception is never thrown; it only records where the failing check was called from.
		Exception e = new Exception(text);
		Logger.info("ASSERTION-FAILED", text, e);
	}
	
	public static void check(boolean condition, String text) {
		if (!condition) {
			fail(text);
		}
	}
	
	public static void check(boolean condition) {
		check(condition, null);
	}
	
	public static void verify(boolean condition, String text) {
		check(condition, text);
	}
	
	public static void checkFalse(boolean condition) {
		check(!condition);
	}
	
	public static void checkNotNull(Object object) {
		check(object != null);
	}
	
	public static void checkNotNull(Object object, String text) {
		check(object != null, text);
	}
	
	public static void checkNotEmpty(String string) {
		// Whitespace-only strings fail too, and the message embeds the value, e.g. "value = null".
		check(string != null && string.trim().length() != 0, "value = " + string);
	}
}
