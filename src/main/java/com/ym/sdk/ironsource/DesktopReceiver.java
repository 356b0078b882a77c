/*
 * Turns a broadcast whose "reason" extra is "homekey" into a Kochava "homekey" event; any other
 * reason, or none, sends nothing.
 */
package com.ym.sdk.ironsource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kochava.base.Tracker;

/**
 * Hears the system dialogs close; when the home key sent the player to the desktop, tells Kochava.
 */
public class DesktopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // equals is called on the literal, so an intent without the extra gives null here and no
        // exception.
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            Tracker.sendEvent(new Tracker.Event("homekey"));
        }
    }
}
