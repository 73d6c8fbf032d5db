package com.talnero.showme;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;

/**
 * Screen size in pixels.
 */
public final class DisplayUtils {
	private DisplayUtils() {
	}

	/** (width, height) of the screen. */
	public static Pair<Integer, Integer> getScreenSize(Context context) {
		return new Pair<Integer, Integer>(CommonUtils.getScreenWidth(context), CommonUtils.getScreenHeight(context));
	}

	/** The screen width, for code without a context. */
	public static long getScreenSize() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
