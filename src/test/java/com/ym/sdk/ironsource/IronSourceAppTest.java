/*
 * Robolectric tests that drive the plug-in as the YMSDK host would and read its effects from the
 * log lines the library classes write, matched by tag and text. Each launch drops the earlier
 * callbacks, builds a fresh Activity, sets it as YMSDK's context, inits the plug-in, replays
 * onCreate and runs the main looper, so one test can play several app starts that share the same
 * SharedPreferences.
 */
package com.ym.sdk.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.kochava.base.Tracker;
import com.montgame.netmoney.NetMoneySDK;
import com.montgame.netmoney.view.CallAd;
import com.ym.sdk.YMSDK;
import com.ym.sdk.ironsource.utils.AttributionUtils;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAppTest {
    /**
     * The Activity of the latest launch; preferences read through it are shared by every launch in
     * a test, since they belong to the application.
     */
    private Activity game;

    /**
     * An Activity whose package name is "com.luckytimber.game"; luckyTimberRunsWithoutNetMoney
     * expects NetMoney not to start for it.
     */
    public static class LuckyTimberActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.luckytimber.game";
        }
    }

    // The game starts the plug-in as YMSDK does, once the last Activity is destroyed.
    private void launch(Class<? extends Activity> type) {
        // Clearing first means each launch's callbacks hear only its own Activity; without it
        // onCreate would replay to the callbacks of earlier launches too.
        YMSDK.getInstance().onDestroy();
        game = Robolectric.buildActivity(type).setup().get();
        YMSDK.getInstance().setContext(game);
        IronSourceApp.init(game);
        // Only callbacks already added during init hear this onCreate, so init must come first.
        YMSDK.getInstance().onCreate();
        // Runs what is due now on the main looper without moving its clock.
        idle(0);
    }

    private void launch() {
        launch(Activity.class);
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs every task that
        // comes due; 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @After
    public void destroy() {
        // The YMSDK singleton would otherwise carry this test's callbacks into the next test.
        YMSDK.getInstance().onDestroy();
    }

    // How many of the tag's log lines hold the text.
    private static long count(String tag, String text) {
        // A substring match, so a count also takes in any longer message that holds the text.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private static boolean logged(String tag, String text) {
        return count(tag, text) > 0;
    }

    @Test
    public void initStartsEachService() {
        launch();
        assertTrue(logged("Facebook", "logEvent sentFriendRequest") && logged("Facebook", "logEvent SGA"));
        assertTrue(logged("Kochava", "sendEvent first_open"));
        assertTrue(logged("Kochava", "configure kochava-app-guid with attribution listener"));
        assertTrue(logged("IronSource", "init ironsource-app-key") && logged("IronSource", "loadInterstitial"));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner is child 0 of android.R.id.content, since a plain Activity sets no layout of
        // its own.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).gravity);
        assertTrue(logged("IronSource", "loadBanner"));
        assertTrue(logged("isbn", "FCM token = ") && logged("Firebase", "subscribeToTopic startGame"));
        assertTrue(logged("NetMoney", "init netmoney-app-id"));
    }

    @Test
    public void firstOpenOnceAndCrlcOnceOnAnotherDay() {
        launch();
        launch();
        // Two launches on the same day send no CRLC.
        assertEquals(0L, count("Kochava", "sendEvent CRLC"));
        // A day of month in 1 to 28 that always differs from today: today 28 gives 1, today 5
        // gives 6, today 31 gives 4.
        int otherDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1;
        for (int i = 0; i < 2; i++) {
            // commit writes at once, so the next launch reads the other day as the last one
            // recorded.
            game.getSharedPreferences("countKeepUser", 0).edit().putInt("today", otherDay).commit();
            launch();
        }
        assertEquals(1L, count("Kochava", "sendEvent first_open"));
        // Two launches after a day change, yet one CRLC is expected, and first_open stays at one
        // over all four launches.
        assertEquals(1L, count("Kochava", "sendEvent CRLC"));
    }

    @Test
    public void rewardedVideoRewardsOrFails() {
        launch();
        // Showing makes the video unavailable again, so availability is set before each adEvent
        // meant to reach IronSource.
        IronSource.setRewardedVideoAvailable(true);
        IronSourceApp.adEvent("RewardVideoAD", "gold");
        IronSource.rewardVideo();
        // No video is available now, so this is expected to fail at once.
        IronSourceApp.adEvent("RewardVideoAD", "none");
        IronSource.setRewardedVideoAvailable(true);
        IronSourceApp.adEvent("RewardVideoAD", "broken");
        IronSource.failVideo("show failed");
        assertTrue(logged("YMSDK", "onResult 12 gold"));
        // Code 12 follows a reward; 11 follows an unavailable video or a failed show.
        assertTrue(logged("YMSDK", "onResult 11 none") && logged("YMSDK", "onResult 11 broken"));
    }

    @Test
    public void sceneInterstitialShowsWhenReadyAndLoadsAgain() {
        launch();
        IronSourceApp.adEvent("SceneVideoAD", "menu");
        // Not ready yet, so this adEvent loads instead of showing: two loadInterstitial lines with
        // the one from init.
        assertEquals(2L, count("IronSource", "loadInterstitial"));
        IronSource.setInterstitialReady(true);
        IronSourceApp.adEvent("SceneVideoAD", "menu");
        assertTrue(logged("IronSource", "showInterstitial menu"));
        IronSource.closeInterstitial();
        IronSource.failInterstitial("show failed");
        // A close and a failed show each load again: two more, four in all.
        assertEquals(4L, count("IronSource", "loadInterstitial"));
    }

    @Test
    public void loadingAdEventsAreIgnored() {
        launch();
        // The baseline is taken after launch so only the three calls below count.
        int logs = ShadowLog.getLogs().size();
        IronSourceApp.adEvent("CPAD", "Loading");
        IronSourceApp.adEvent("NativeStartAD", "Loading");
        IronSourceApp.adEvent("GameStatus", "LoadingOver");
        assertEquals(logs + 3, ShadowLog.getLogs().size()); // their own arrival alone
    }

    @Test
    public void attributionIsSavedAndSkipsTheListenerAfter() {
        launch();
        // Plays Kochava's server answering the listener set at launch; a "true" attribution saves
        // the network name.
        Tracker.updateAttribution("{\"attribution\":\"true\",\"network\":\"adnet\"}");
        assertEquals("adnet", AttributionUtils.getAttribution(game));
        assertTrue(logged("Firebase", "attributed_true=adnet"));
        AttributionUtils.setAttribution("", game); // a new install
        launch();
        Tracker.updateAttribution("{\"attribution\":\"false\"}");
        assertEquals("false", AttributionUtils.getAttribution(game));
        assertTrue(logged("Firebase", "attributed_false=false"));
        launch();
        // Only the first two launches configure Kochava with a listener; once "false" is saved,
        // the third configures without one.
        assertEquals(2L, count("Kochava", "with attribution listener"));
    }

    @Test
    public void malformedAttributionSavesNothingUntilTheTimeoutSavesFalse() {
        launch();
        Tracker.updateAttribution("not json");
        // Malformed JSON saves nothing; 19999 ms later nothing is saved yet.
        idle(19999);
        assertEquals("", AttributionUtils.getAttribution(game));
        // The last millisecond reaches 20000 ms after launch, where the timeout saves "false".
        idle(1);
        assertEquals("false", AttributionUtils.getAttribution(game));
    }

    @Test
    public void netMoneyTakesItsOwnVideos() {
        launch();
        // The plug-in is expected to have given NetMoney its CallAd at init; the test presses it
        // as NetMoney's screens would.
        CallAd netMoney = NetMoneySDK.getInstance().getCallAd();
        IronSource.setRewardedVideoAvailable(true);
        netMoney.showRewardVideo("1", "cash");
        IronSource.rewardVideo();
        IronSource.setRewardedVideoAvailable(true);
        netMoney.showRewardVideo("NetMoneySDK_lottery", "spin");
        IronSource.rewardVideo();
        // Type "1" rewards through rewardCallBack and "NetMoneySDK_lottery" through
        // successLottery.
        assertTrue(logged("NetMoney", "rewardCallBack 1 cash") && logged("NetMoney", "successLottery spin"));
        // No video is available, so type "2" fails at once.
        netMoney.showRewardVideo("2", "cash");
        IronSource.setRewardedVideoAvailable(true);
        netMoney.showRewardVideo("1", "cash");
        IronSource.failVideo("show failed");
        assertEquals(1L, count("NetMoney", "showAdFailAlert 2"));
        // Only one alert in all: the unavailable "2" alerts, while the failed show of "1" does
        // not.
        assertEquals(1L, count("NetMoney", "showAdFailAlert"));
        netMoney.showRewardVideo("7", "gems");
        // A type that is none of NetMoney's goes to YMSDK, here as 11 since no video is available.
        assertTrue(logged("YMSDK", "onResult 11 gems"));
        IronSource.setInterstitialReady(true);
        netMoney.showFullVideo();
        // showFullVideo shows with a null placement, logged as "null".
        assertTrue(logged("IronSource", "showInterstitial null"));
        netMoney.clickTrackEvent("withdraw");
        // clickTrackEvent becomes a Kochava event named by its label.
        assertTrue(logged("Kochava", "sendEvent withdraw"));
    }

    @Test
    public void luckyTimberRunsWithoutNetMoney() {
        launch(LuckyTimberActivity.class);
        assertFalse(logged("NetMoney", "init"));
        IronSource.setRewardedVideoAvailable(true);
        IronSourceApp.adEvent("RewardVideoAD", "gold");
        IronSource.rewardVideo();
        assertTrue(logged("YMSDK", "onResult 12 gold"));
    }

    @Test
    public void onlyGameEventsAreSent() {
        launch();
        IronSourceApp.reportEvent("1", "GAME", "level_up");
        IronSourceApp.reportEvent("2", "SHOP", "buy");
        assertTrue(logged("Kochava", "sendEvent level_up"));
        // Only events of type "GAME" reach Kochava, named by their value.
        assertFalse(logged("Kochava", "sendEvent buy"));
    }

    @Test
    public void exitAsksAndCancelDismisses() {
        launch();
        IronSourceApp.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure you want to quit the game?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal that the click posts runs here, before the check.
        idle(0);
        assertFalse(dialog.isShowing() || game.isFinishing());
    }

    @Test
    public void lifecycleReachesIronSourceAndTheReceiver() {
        launch();
        IronSourceSDK sdk = IronSourceSDK.getInstance();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // A "recentapps" reason must not count; only the homekey broadcast should.
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        game.sendBroadcast(home);
        idle(0);
        assertEquals(1L, count("Kochava", "sendEvent homekey"));
        YMSDK.getInstance().onResume();
        YMSDK.getInstance().onPause();
        assertTrue(logged("IronSource", "onResume") && logged("IronSource", "onPause"));
        YMSDK.getInstance().onDestroy();
        game.sendBroadcast(home);
        idle(0);
        assertEquals(1L, count("Kochava", "sendEvent homekey"));
        // After onDestroy the receiver is expected to hear nothing more and getInstance to give a
        // new IronSourceSDK, so its state does not outlive the Activity.
        assertNotSame(sdk, IronSourceSDK.getInstance());
    }
}
