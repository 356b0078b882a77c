// Stand-in for Kochava's tracker (attribution and events from a server that can't be had): logs what
// it is handed, and lets the example and the tests play Kochava's server.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public class Tracker {
    private static final String TAG = "Kochava";
    private static AttributionUpdateListener attributionListener;

    public static void configure(Configuration configuration) {
        attributionListener = configuration.attributionListener;
        Log.d(TAG, "configure " + configuration.appGuid
                + (attributionListener == null ? "" : " with attribution listener"));
    }

    public static void sendEvent(Event event) {
        Log.d(TAG, "sendEvent " + event.name);
    }

    /** Kochava's server answers with the install's attribution, to the listener configured, if any. */
    public static void updateAttribution(String jsonData) {
        if (attributionListener != null) {
            attributionListener.onAttributionUpdated(jsonData);
        }
    }

    public static class Configuration {
        private String appGuid;
        private AttributionUpdateListener attributionListener;

        /**
         * The context is ignored here, while Kochava's Configuration keeps it for the tracker.
         */
        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.attributionListener = listener;
            return this;
        }
    }

    public static class Event {
        private final String name;

        public Event(String eventName) {
            this.name = eventName;
        }
    }
}
