// Stand-in for the YMSDK game SDK core (the host): the Activity lifecycle that a plug-in hears of.
package com.ym.sdk.listener;

public class BaseActivityCallback {
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
