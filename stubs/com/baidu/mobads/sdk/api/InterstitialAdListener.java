/* Stand-in for the ad SDK, an ad service that can't be had here (see BaiduNativeManager). */
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdReady();
}
