package com.talnero.showme;

import android.content.Context;

/** The client id the app store registered this device under, kept in the app's preferences. */
public class ClientIdStore {
    private static final String PREFS = "store_client";
    private static final String KEY = "clientid";

    public static String getClientId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public static void setClientId(Context context, String clientId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, clientId).apply();
    }
}
