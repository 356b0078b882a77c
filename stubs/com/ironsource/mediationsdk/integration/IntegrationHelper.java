// Stand-in for the IronSource mediation SDK: its check of the app's integration, which only logs.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.d("IronSource", "validateIntegration");
    }
}
