/*
 * Stores one string in a private preferences file, whose file name and key are both "attribution",
 * so it survives restarts of the same install.
 */
package com.ym.sdk.ironsource.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the install's attribution: the network, "false", or "" while none is saved.
 */
public class AttributionUtils {
    private static final String KEY = "attribution";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public static String getAttribution(Context context) {
        // A missing key gives "" rather than null.
        return prefs(context).getString(KEY, "");
    }

    public static void setAttribution(String attribution, Context context) {
        // apply writes to disk in the background, but the in-memory value is seen by the next
        // getAttribution at once.
        prefs(context).edit().putString(KEY, attribution).apply();
    }
}
