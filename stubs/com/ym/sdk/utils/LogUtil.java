// Stand-in for the YMSDK game SDK core (the host): its logging, onto android.util.Log.
package com.ym.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
