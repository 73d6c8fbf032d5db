package com.talnero.showme;

import android.content.Context;

/** Records each store request as a usage event: outcome, URL (and error) and time taken. */
public class RequestStats {
    public static void record(Context context, String result, String url, long elapsedMillis, String error) {
        ActivityTracker.trackEvent(context, "store_request_" + result, error == null ? url : url + " " + error,
                elapsedMillis);
    }
}
