/*
 * Keeps one interstitial in rotation: the listener loads again after every close or failed show,
 * and a show request while nothing is ready loads instead of showing. initISListener must run
 * before the first show, or closes and failures load nothing.
 */
package com.ym.sdk.ironsource.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * IronSource's interstitial: shown when one is ready, loaded again once it is gone.
 */
public class IronSourceISAD {
    private static final IronSourceISAD instance = new IronSourceISAD();

    public static IronSourceISAD getInstance() {
        return instance;
    }

    public void initISListener() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdClosed() {
                loadISAD();
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                loadISAD();
            }
        });
    }

    public void loadISAD() {
        IronSource.loadInterstitial();
    }

    public void showISAD() {
        // An empty type and a null placement, so IronSource's default placement is used.
        showISAD("", null);
    }

    // value names the scene, IronSource's placement; null is the default one.
    public void showISAD(String type, String value) {
        // When not ready, nothing is shown and no callback fires; the caller gets no signal, only
        // a new load.
        if (IronSource.isInterstitialReady()) {
            // type is never read; only value reaches IronSource, as the placement.
            IronSource.showInterstitial(value);
        } else {
            loadISAD();
        }
    }
}
