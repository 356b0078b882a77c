// Stand-in for the NetMoney SDK: what its screens ask of the app's ads.
package com.montgame.netmoney.view;

public interface CallAd {
    void successInit();

    void showRewardVideo(String type, String value);

    void showFullVideo();

    void clickTrackEvent(String label);
}
