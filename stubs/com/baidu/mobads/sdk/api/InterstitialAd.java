/* Stand-in for the ad SDK, an ad service that can't be had here (see BaiduNativeManager). */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads are answered on the main looper after loadAd returns, and fail without an ad unit; a
 * shown ad presents and is dismissed at once.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnit;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adUnit) {
        this.adUnit = adUnit;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnit)) {
                    listener.onAdFailed("no ad unit");
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        });
    }
}
