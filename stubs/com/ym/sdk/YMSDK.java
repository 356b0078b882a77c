// Stand-in for the YMSDK game SDK core, the host that loads this plug-in (the maker's own, not served).
package com.ym.sdk;

import android.app.Activity;

import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class YMSDK {
    private static final YMSDK instance = new YMSDK();
    private final List<BaseActivityCallback> callbacks = new ArrayList<>();
    private Activity context;

    public static YMSDK getInstance() {
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setActivityCallback(BaseActivityCallback callback) {
        callbacks.add(callback);
    }

    public void onResult(int code, String msg) {
        LogUtil.d("YMSDK", "onResult " + code + " " + msg);
    }

    // The game's Activity passes its lifecycle on, to each callback in the order it was set.
    public void onCreate() {
        for (BaseActivityCallback callback : callbacks) callback.onCreate();
    }

    public void onResume() {
        for (BaseActivityCallback callback : callbacks) callback.onResume();
    }

    public void onPause() {
        for (BaseActivityCallback callback : callbacks) callback.onPause();
    }

    /** The Activity is gone, and the callbacks set for it with it. */
    public void onDestroy() {
        for (BaseActivityCallback callback : callbacks) callback.onDestroy();
        callbacks.clear();
    }
}
