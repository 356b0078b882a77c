/*
 * Runs one session end to end with the log sent to standard output, so the plug-in's calls can be
 * read in order; it asserts nothing. It follows the host's order: context, init, onCreate and
 * onResume, then the ad network's answers played through IronSource, then pause and destroy.
 */
package com.ym.sdk.ironsource;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ym.sdk.YMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Plays the game and its YMSDK host, and prints what the plug-in does: mvn -B test -Dtest=IronSourceExample
@RunWith(RobolectricTestRunner.class)
public class IronSourceExample {
    @Test
    public void playGame() {
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        YMSDK.getInstance().setContext(game);
        IronSourceApp.init(game);
        YMSDK.getInstance().onCreate();
        YMSDK.getInstance().onResume();
        // Runs every task due on the main looper before the ad calls below.
        shadowOf(Looper.getMainLooper()).idle();

        // A session starts with no video, so one is made available before each show.
        IronSource.setRewardedVideoAvailable(true);
        IronSourceApp.adEvent("RewardVideoAD", "coins");
        IronSource.rewardVideo();
        IronSource.setInterstitialReady(true);
        IronSourceApp.adEvent("SceneVideoAD", "level_end");
        IronSource.closeInterstitial();
        IronSourceApp.reportEvent("level", "GAME", "level_1");

        YMSDK.getInstance().onPause();
        YMSDK.getInstance().onDestroy();
    }
}
