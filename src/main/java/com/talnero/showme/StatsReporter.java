package com.talnero.showme;

import android.content.Context;

/** Usage events of the card downloads ("card_download" with the outcome and the item id). */
public class StatsReporter {
    public static void reportStart(Context context, ContentItem item) {
        ActivityTracker.trackEvent(context, "card_download", "start_" + item.getId());
    }

    /** result: success, canceled, no_enough_space or failed. */
    public static void report(Context context, String result, ContentItem item) {
        ActivityTracker.trackEvent(context, "card_download", result + "_" + item.getId());
    }

    public static void reportFailure(Context context, ContentItem item, ApiException exception) {
        ActivityTracker.trackEvent(context, "card_download_error",
                item.getId() + ": " + (exception == null ? "unknown" : exception.toString()));
    }
}
