// Stand-in for the IronSource mediation SDK: what an interstitial tells the app.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Two callbacks only; IronSource's listener also has ready, load-failed, opened and clicked.
 */
public interface InterstitialListener {
    void onInterstitialAdClosed();

    void onInterstitialAdShowFailed(IronSourceError error);
}
