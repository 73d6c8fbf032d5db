package com.talnero.showme;

import android.content.Context;

/**
 * Reports a finished round as a usage event.
 */
public class GameReporter {

	public static void reportResult(Context context, CardsData card, int maxCombo, int durationSec, int score) {
		String cardId = card == null ? "" : card.getId();
		ActivityTracker.trackEvent(context, "game_finish",
				cardId + "|" + durationSec + "|" + score + "|" + maxCombo);
	}
}
