/*
 * Sink for one log line, given a numeric level, a tag and a message.
 */
package com.talnero.showme;

public interface LogPrinter {
	void println(int level, String tag, String msg);
}
