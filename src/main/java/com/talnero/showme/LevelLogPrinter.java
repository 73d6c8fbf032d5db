/*
 * Forwards a message to android.util.Log only when its level is at or above the level fixed at
 * construction.
 */
package com.talnero.showme;

import android.util.Log;

public final class LevelLogPrinter implements LogPrinter {
	private int minLevel;
	
	public LevelLogPrinter(int level) {
		minLevel = level;
	}

	public void println(int level, String tag, String msg) {
		if (level >= minLevel) {
			Log.println(level, tag, msg);
		}
	}
}
