/*
 * Shows IronSource's rewarded video for one callback, remembering the type and value of the show
 * so the listener can hand them back when IronSource reports a reward or a failed show.
 * setAdCallback must come before any showRV, and initRVListener before the first reward, since
 * both paths call adCallback with no null check.
 */
package com.ym.sdk.ironsource.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * IronSource's rewarded video: tells the callback held whether the video being shown rewarded.
 */
public class IronSourceRVAD {
    private static final IronSourceRVAD instance = new IronSourceRVAD();
    /**
     * One callback for every show; setting another replaces it.
     */
    private AdCallback adCallback;
    /**
     * type and value belong to the last show that reached IronSource; a second show before the
     * first ends overwrites them, and listener events then report the newer pair.
     */
    private String type;
    private String value;

    public interface AdCallback {
        void adSuccess(String type, String value);

        void adFail(String type, String value, String errorVal);
    }

    public static IronSourceRVAD getInstance() {
        return instance;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void initRVListener() {
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdRewarded() {
                // Only a reward reports success; a video closed without a reward sends nothing to
                // the callback.
                adCallback.adSuccess(type, value);
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                adCallback.adFail(type, value, error.getErrorMessage());
            }
        });
    }

    // The game's own video, a type that is none of NetMoney's.
    public void showRV(String value) {
        showRV("RewardVideoAD", value);
    }

    public void showRV(String type, String value) {
        if (!IronSource.isRewardedVideoAvailable()) {
            // An unavailable video fails at once with "load_fail" and leaves the stored type and
            // value of an earlier show untouched.
            adCallback.adFail(type, value, "load_fail");
            return;
        }
        // Stored before showing, so a listener call made during showRewardedVideo already sees
        // this show's pair.
        this.type = type;
        this.value = value;
        IronSource.showRewardedVideo();
    }
}
