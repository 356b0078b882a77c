/*
 * Static entry points that pass each call to the IronSourceSDK singleton, so callers need no
 * instance; exitApp instead finishes the Activity that YMSDK holds as its context.
 */
package com.ym.sdk.ironsource;

import android.app.Activity;

import com.ym.sdk.YMSDK;

/**
 * The entry that the game's YMSDK calls.
 */
public class IronSourceApp {
    public static void init(Activity activity) {
        IronSourceSDK.getInstance().init(activity);
    }

    public static void adEvent(String event, String value) {
        IronSourceSDK.getInstance().adEvent(event, value);
    }

    public static void reportEvent(String eventId, String type, String... values) {
        IronSourceSDK.getInstance().reportEvent(eventId, type, values);
    }

    public static void exit() {
        IronSourceSDK.getInstance().exit();
    }

    // Called by exit()'s "Sure" just before the process ends.
    public static void exitApp() {
        // Needs YMSDK's context to have been set first; whichever Activity was set last is the one
        // finished.
        YMSDK.getInstance().getContext().finish();
    }
}
