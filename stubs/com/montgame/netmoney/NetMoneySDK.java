// Stand-in for the NetMoney SDK (rewards from a server that can't be had): init succeeds, what it is
// handed is logged, and the example and the tests press the CallAd that it keeps, as its screens would.
package com.montgame.netmoney;

import android.app.Activity;
import android.util.Log;

import com.montgame.netmoney.view.CallAd;

public class NetMoneySDK {
    private static final String TAG = "NetMoney";
    private static final NetMoneySDK instance = new NetMoneySDK();
    private CallAd callAd;

    public static NetMoneySDK getInstance() {
        return instance;
    }

    public void setCallAd(CallAd callAd) {
        this.callAd = callAd;
    }

    public CallAd getCallAd() {
        return callAd;
    }

    public void init(Activity activity, String appId) {
        Log.d(TAG, "init " + appId);
        callAd.successInit();
    }

    public void rewardCallBack(String type, String value) {
        Log.d(TAG, "rewardCallBack " + type + " " + value);
    }

    public void successLottery(String value) {
        Log.d(TAG, "successLottery " + value);
    }

    public void showAdFailAlert(String type) {
        Log.d(TAG, "showAdFailAlert " + type);
    }
}
