// Stand-in for Facebook App Events (analytics from a server that can't be had): logs each event.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.d("Facebook", "logEvent " + eventName);
    }
}
