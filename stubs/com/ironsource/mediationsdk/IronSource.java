// Stand-in for the IronSource mediation SDK (ads from a server that can't be had): logs what it is
// handed, and lets the example and the tests play the ad network's side.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;

    /** A new session holds no ad until the network sends one. */
    public static void init(Activity activity, String appKey) {
        rewardedVideoAvailable = false;
        interstitialReady = false;
        Log.d(TAG, "init " + appKey);
    }

    public static void setAdaptersDebug(boolean enabled) {
        Log.d(TAG, "setAdaptersDebug " + enabled);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.d(TAG, "shouldTrackNetworkState " + track);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        rewardedVideoAvailable = false;
        // No listener call follows, unlike IronSource, which reports the opening, closing and
        // reward itself; rewardVideo and failVideo play those here.
        Log.d(TAG, "showRewardedVideo");
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        // Never makes an interstitial ready, unlike IronSource, whose load later makes
        // isInterstitialReady true; setInterstitialReady does that here.
        Log.d(TAG, "loadInterstitial");
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        interstitialReady = false;
        Log.d(TAG, "showInterstitial " + placementName);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        Log.d(TAG, "loadBanner");
    }

    // The ad network's side, played by the example and the tests.
    public static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
    }

    public static void setInterstitialReady(boolean ready) {
        interstitialReady = ready;
    }

    public static void rewardVideo() {
        rewardedVideoListener.onRewardedVideoAdRewarded();
    }

    public static void failVideo(String message) {
        rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(message));
    }

    public static void closeInterstitial() {
        interstitialListener.onInterstitialAdClosed();
    }

    public static void failInterstitial(String message) {
        interstitialListener.onInterstitialAdShowFailed(new IronSourceError(message));
    }
}
