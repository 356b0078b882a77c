/*
 * Connects an Android game activity to IronSource ad mediation, Kochava attribution and events,
 * Facebook and Firebase analytics, Firebase Cloud Messaging and NetMoneySDK. init is the entry
 * point: it stores the activity, sets lifecycle callbacks, records first launch and later-day
 * return, starts the rewarded, interstitial and banner ad units, and configures Kochava with an
 * attribution listener. Rewarded-ad results go from IronSourceRVAD's callback to YMSDK.onResult
 * (12 on success, 11 on failure) until NetMoneySDK reports a successful init. After that, a second
 * callback sends NetMoney reward types back to NetMoneySDK. adEvent and reportEvent turn game
 * event strings into ad calls and tracker events, and the static netMoneyStatus flag changes how
 * they behave.
 */
package com.ym.sdk.ironsource;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.montgame.netmoney.NetMoneySDK;
import com.montgame.netmoney.view.CallAd;
import com.ym.sdk.YMSDK;
import com.ym.sdk.ironsource.ad.IronSourceBNAD;
import com.ym.sdk.ironsource.ad.IronSourceISAD;
import com.ym.sdk.ironsource.ad.IronSourceRVAD;
import com.ym.sdk.ironsource.utils.AttributionUtils;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.utils.LogUtil;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceSDK {

    private Activity actcontext;
    private AppEventsLogger logger;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Calendar calendar;
    /**
     * -1 means no launch recorded yet (the preference default), 0 means a first launch is stored,
     * and 1 means a launch on a different day has been counted.
     */
    private int firstInstall;
    private static final String KC_GUID = AppConfig.KC_GUID;
    private static final String IS_APP_KEY = AppConfig.IS_APP_KEY;
    private Bundle bundle = new Bundle();//厂商数据回传firebase使用
    private static final String FCM_TOPIC = "startGame";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Empty means no attribution known yet, "false" means not attributed or the wait timed out,
     * and any other value is the network name.
     */
    private static String attribution;
    private static String TAG = "isbn";

    private static IronSourceSDK instance;
    /**
     * Set only in successInit and static, so destroySdk does not reset it.
     */
    private static boolean netMoneyStatus = false;
    /**
     * Set at the start of init and never cleared here.
     */
    public static volatile boolean isInit = false;

    private IronSourceSDK() {
    }

    /**
     * Creates the single instance lazily and checks again under the class lock, so concurrent
     * first calls share one object; after destroySdk the next call builds a new one.
     */
    static IronSourceSDK getInstance() {
        if (instance == null) {
            synchronized (IronSourceSDK.class) {
                if (instance == null) {
                    instance = new IronSourceSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: actcontext must be set before cbsetup and keepUserStatus use it, and logger
     * must be created before logSentFriendRequestEvent dereferences it.
     */
    void init(final Activity act) {
        isInit = true;
        actcontext = act;
        cbsetup();
        //启动人数
        keepUserStatus();
        logger = AppEventsLogger.newLogger(act);
        logSentFriendRequestEvent();
        // Both ad listeners are set up before IronSource.init; the interstitial load comes after
        // init.
        IronSourceRVAD.getInstance().initRVListener(); //初始化IronSource激励视频广告监听
        IronSourceISAD.getInstance().initISListener(); //初始化IronSource插屏广告监听
        IronSource.init(actcontext, IS_APP_KEY);
        IronSourceBNAD.getInstance().init(actcontext); //初始化IronSource横幅广告
        IronSourceISAD.getInstance().loadISAD(); //加载插屏广告
        IronSource.setAdaptersDebug(false); //是否开启测试模式
        IntegrationHelper.validateIntegration(actcontext);
        IronSource.shouldTrackNetworkState(actcontext, true); //监听网络状态
        // Assigned before the attribution listener that logs to it is registered below.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
        setFCMConfig();
        //广告回调
        IronSourceRVAD.getInstance().setAdCallback(new IronSourceRVAD.AdCallback() {
            @Override
            public void adSuccess(String type, String value) {
                YMSDK.getInstance().onResult(12, value);
            }

            @Override
            public void adFail(String type, String value, String errorVal) {
                YMSDK.getInstance().onResult(11, value);
            }
        });
        // Skipped for luckytimber packages, which leaves netMoneyStatus false for the whole
        // session.
        initNetMoney(act, AppConfig.NM_APP_ID);
        //初始化kochava
        Tracker.Configuration configuration = new Tracker.Configuration(act).setAppGuid(KC_GUID);
        // An empty stored value means no earlier result, so only then are the listener and the
        // 20-second fallback set up.
        attribution = AttributionUtils.getAttribution(act);
        if ("".equals(attribution)) {
            configuration = configuration.setAttributionUpdateListener(new AttributionListener(act));
            // Posts to the calling thread's looper, so init must run on a thread that has one,
            // such as the UI thread.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener may have filled attribution during the 20000 ms wait; only a
                    // still-empty value is stored as "false", so later launches skip the listener.
                    if (attribution == null || "".equals(attribution)) {
                        attribution = "false";
                        AttributionUtils.setAttribution(attribution, act);
                    }
                }
            }, 20000);
        }
        // Configured after the listener is attached so the tracker is built with it.
        Tracker.configure(configuration);
        //上报sga
        reportSGA(act);
        //生命周期回调
        final  DesktopReceiver desktopReceiver= new DesktopReceiver();
        final IntentFilter intentFilter=new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        YMSDK.getInstance().setActivityCallback(new BaseActivityCallback() {
            @Override
            public void onCreate() {
                actcontext.registerReceiver(desktopReceiver,intentFilter);
            }

            @Override
            public void onDestroy() {
                // 反注册receiver
                act.unregisterReceiver(desktopReceiver);
            }
        });
    }

    /**
     * Parses the Kochava attribution JSON, logs the result to Firebase and stores it so the next
     * init finds a non-empty value.
     */
    private class AttributionListener implements AttributionUpdateListener {
        private Activity act;

        public AttributionListener(Activity act) {
            this.act = act;
        }

        @Override
        public void onAttributionUpdated(@androidx.annotation.NonNull String jsonData) {
            try {
                JSONObject json = new JSONObject(jsonData);
                // With the default "", a missing key takes the else branch; if "network" is also
                // missing, attribution stays empty and the next launch registers the listener
                // again.
                attribution = json.optString("attribution", "");
                if ("false".equals(attribution)) {
                    LogUtil.d(TAG,"Install is not attributed:" + attribution);
                    bundle.putString("attributed_false",  "false");
                    mFirebaseAnalytics.logEvent("attribution", bundle);
                } else {
                    String network = json.optString("network");
                    attribution = network;
                    LogUtil.d(TAG,"Install is attributed:" + network);
                    bundle.putString("attributed_true", network);
                    mFirebaseAnalytics.logEvent("attribution", bundle);
                }
                // A JSONException skips this write, so a bad payload leaves the 20-second fallback
                // to store "false".
                AttributionUtils.setAttribution(attribution, act);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Both calls run asynchronously: the FCM token is only logged, and the "startGame" topic
     * subscription logs whether it succeeded.
     */
    private void setFCMConfig() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            LogUtil.e(TAG, "Fetching FCM registration token failed" + task.getException());
                            return;
                        }
                        LogUtil.d(TAG, "FCM token = " + task.getResult());
                    }
                });
        FirebaseMessaging.getInstance().subscribeToTopic(FCM_TOPIC)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "FCM subscribe success";
                        if (!task.isSuccessful()) {
                            msg = "FCM subscribe failed";
                        }
                        LogUtil.d(TAG, msg);
                    }
                });

    }

    private void initNetMoney(Activity act, String appId) {
        Log.e(TAG, "init: NetMoneySDK" + appId);
        //查看包名是否包含luckytimber
        if (act.getPackageName().contains("luckytimber")) {
            return;
        }
        // Bridges NetMoney requests to the IronSource ad units and to Kochava events.
        NetMoneySDK.getInstance().setCallAd(new CallAd() { //给鲸云设置广告回调
            @Override
            public void successInit() {//sdk初始化成功
                // The flag is set before the callback swap so adEvent starts dropping LoadingOver
                // right away.
                netMoneyStatus = true;
                setNetMoneyAdCallback();
            }

            @Override
            public void showRewardVideo(String type, String value) {//调用sdk的激励视频广告
                IronSourceRVAD.getInstance().showRV(type, value);
            }

            @Override
            public void showFullVideo() {//调用sdk的插屏广告
                Log.e(TAG, "showFullVideo: showFullVideo");
                IronSourceISAD.getInstance().showISAD();
            }

            @Override
            public void clickTrackEvent(String label) {
                // The label is sent as the Kochava event name.
                Tracker.sendEvent(new Tracker.Event(label));
            }
        });
        //初始化鲸云
        NetMoneySDK.getInstance().init(act, appId);
    }

    /**
     * Turns a game event and value into ad actions; unmatched events do nothing.
     */
    void adEvent(String event, String value) {
        LogUtil.d(TAG, "IconSource : " + event + " " + value);
        //鲸云初始化成功后忽略LoadingOver
        if (netMoneyStatus && "GameStatus".equals(event) && "LoadingOver".equals(value)) {
            return;
        }
        switch (event) {
            case "RewardVideoAD":
                // Concatenation turns a null value into the string "null" instead of passing null.
                IronSourceRVAD.getInstance().showRV("" + value);
                break;
            case "CPAD":
                // CPAD and NativeStartAD return on "Loading" and break otherwise, and both paths
                // end with no action.
                if ("Loading".equals(value)) {
                    return;
                }
                break;
            case "NativeStartAD":
                if ("Loading".equals(value)) {
                    return;
                }
                break;
            case "GIFT":
                // GIFT and Gife are handled the same way: the interstitial listener is set up
                // again only when NetMoney is active, and nothing is shown.
                if (netMoneyStatus) {
                    IronSourceISAD.getInstance().initISListener();
                }
                break;
            case "Gife":
                if (netMoneyStatus) {
                    IronSourceISAD.getInstance().initISListener();
                }
                break;
            case "SceneVideoAD":
                // Sets up the listener again before showing the interstitial with an empty type.
                IronSourceISAD.getInstance().initISListener();
                IronSourceISAD.getInstance().showISAD("", value);
                break;
            default:
                break;
        }
    }

    /**
     * Only type "GAME" is handled, and then values must hold at least one element, or values[0]
     * throws.
     */
    void reportEvent(String eventId, String type, String... values) {
        if ("GAME".equals(type)) {
            LogUtil.e(TAG, "上报事件：" + values[0]);
            Tracker.sendEvent(new Tracker.Event(values[0]));
        }
    }

    /**
     * Clears the activity and the singleton; static fields such as netMoneyStatus, isInit and
     * attribution keep their values.
     */
    void destroySdk() {
        this.actcontext = null;
        instance = null;
    }

    private void reportSGA(Activity act) {
        AppEventsLogger.newLogger(act).logEvent("SGA");
    }

    private void setNetMoneyAdCallback() {
        IronSourceRVAD.getInstance().setAdCallback(new IronSourceRVAD.AdCallback() {
            @Override
            public void adSuccess(String type, String value) {
                // Types "1" and "2" go to rewardCallBack, the lottery type goes to successLottery,
                // and any other type keeps the default code 12.
                if ("1".equals(type) || "2".equals(type)) {
                    NetMoneySDK.getInstance().rewardCallBack(type, value);
                } else if ("NetMoneySDK_lottery".equals(type)) {
                    NetMoneySDK.getInstance().successLottery(value);
                } else {
                    YMSDK.getInstance().onResult(12, value);
                }
            }

            @Override
            public void adFail(String type, String value, String errorVal) {
                Log.e(TAG, "adFail: type," + type);
                // For NetMoney types, only a "load_fail" error shows an alert and other errors
                // produce nothing; other types report code 11.
                if ("1".equals(type) || "2".equals(type) || "NetMoneySDK_lottery".equals(type)) {
                    if ("load_fail".equals(errorVal)) {
                        NetMoneySDK.getInstance().showAdFailAlert(type);
                    }
                } else {
                    YMSDK.getInstance().onResult(11, value);
                }
            }
        });
    }

    /**
     * Forwards resume and pause to IronSource with actcontext and tears down on destroy; an
     * exception here is reported as result code 7.
     */
    private void cbsetup() {
        try {
            // 生命周期回调
            YMSDK.getInstance().setActivityCallback(new BaseActivityCallback() {
                @Override
                public void onResume() {
                    IronSource.onResume(actcontext);
                }

                @Override
                public void onPause() {
                    IronSource.onPause(actcontext);
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    destroySdk();
                }
            });
        } catch (Exception e) {
            YMSDK.getInstance().onResult(7, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Asks before quitting; "Sure" calls IronSourceApp.exitApp and then ends the process with
     * System.exit(0).
     */
    void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("Tips");
        builder.setMessage("Are you sure you want to quit the game?");
        builder.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                IronSourceApp.exitApp();
                System.exit(0);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reads the launch marker from the "countKeepUser" preferences, then decides which launch
     * event to send.
     */
    private void keepUserStatus() {
        sp = actcontext.getSharedPreferences("countKeepUser", Context.MODE_PRIVATE);
        editor = sp.edit();
        calendar = Calendar.getInstance();
        firstInstall = sp.getInt("firstInstall", -1);
        judgeCountTimes();

    }

    // Facebook监控用户启动
    public void logSentFriendRequestEvent() {
        // Sent on every init, since init calls it each time.
        Log.e(TAG, "logSentFriendRequestEvent");
        logger.logEvent("sentFriendRequest");
    }

    /**
     * Example: a first launch on the 5th stores firstInstall 0 and today 5 and sends first_open;
     * another launch on the 5th sends nothing; a launch on the 6th stores today 6 and firstInstall
     * 1 and sends CRLC once; later launches send nothing.
     */
    private void judgeCountTimes() {
        if (firstInstall == -1) { // 首次启动
            firstInstall = 0;
            editor.putInt("firstInstall",0);
            editor.putInt("today", calendar.get(Calendar.DAY_OF_MONTH));
            editor.apply();
            Tracker.sendEvent(new Tracker.Event("first_open"));
        } else {
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            // Defaults to today, so a missing key counts as the same day and sends no event.
            int lastday = sp.getInt("today", today);
            // 跨月时日期会变小，按日期不同判断
            if (today != lastday && sp.getInt("firstInstall", 0) == 0) {
                editor.putInt("today", today);
                editor.putInt("firstInstall", 1);
                editor.apply();
                Tracker.sendEvent(new Tracker.Event("CRLC"));
            }
        }
    }

}
