package com.talnero.showme;

import android.content.Context;

/**
 * Usage events of the card grid and the launch dialog.
 */
public class CardEventReporter {
	public static void reportCardClick(Context context, CardsData card) {
		ActivityTracker.trackEvent(context, "card_click", idOf(card));
	}

	public static void reportGameLaunch(Context context, CardsData card) {
		ActivityTracker.trackEvent(context, "game_launch", idOf(card));
	}

	public static void reportGameCancel(Context context, CardsData card) {
		ActivityTracker.trackEvent(context, "game_cancel", idOf(card));
	}

	/** The pending card packs are downloaded without asking (on wifi). */
	public static void reportAutoDownload(Context context) {
		ActivityTracker.trackEvent(context, "card_auto_download", "wifi");
	}

	private static String idOf(CardsData card) {
		return card == null ? "" : card.getId();
	}
}
