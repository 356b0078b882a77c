/*
 * Creates one IronSource banner per init call, pins it to the bottom of the activity's content
 * frame and then asks IronSource to fill it.
 */
package com.ym.sdk.ironsource.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * IronSource's banner, at the bottom of the activity's content.
 */
public class IronSourceBNAD {
    private static final IronSourceBNAD instance = new IronSourceBNAD();

    public static IronSourceBNAD getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        // addContentView adds to the content FrameLayout, so these params' gravity puts the banner
        // at the bottom, full width and its own height; a second init adds a second banner.
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The banner is attached before loading, so it is already in the view tree when its ad is
        // loaded.
        IronSource.loadBanner(banner);
    }
}
