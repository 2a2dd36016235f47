/*
 * Stand-in for the ad SDK, an ad service that can't be had here. Every load is answered on the
 * main looper after the call returns. The feed manager answers with the responses that a test or
 * try placed for its ad unit with placeFeedAds, with onNoAd when an empty list was placed, and with
 * onNativeFail when nothing was placed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> responses);

        void onNativeFail(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onNoAd(int errorCode, String message);
    }

    private static final Map<String, List<NativeResponse>> placedAds = new HashMap<String, List<NativeResponse>>();

    private final String adUnit;

    public BaiduNativeManager(Context context, String adUnit) {
        this.adUnit = adUnit;
    }

    public static void placeFeedAds(String adUnit, List<NativeResponse> responses) {
        placedAds.put(adUnit, new ArrayList<NativeResponse>(responses));
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final List<NativeResponse> responses = placedAds.get(adUnit);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (responses == null) {
                    listener.onNativeFail(3040, "no ad for " + adUnit);
                } else if (responses.isEmpty()) {
                    listener.onNoAd(3041, "no fill for " + adUnit);
                } else {
                    listener.onNativeLoad(responses);
                }
            }
        });
    }
}
