// Stand-in for the IronSource mediation SDK: what a rewarded video tells the app.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * IronSource's listener also has opened, closed and availability callbacks, and its rewarded
 * callback takes a Placement.
 */
public interface RewardedVideoListener {
    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdShowFailed(IronSourceError error);
}
