/*
 * Stand-in for the game SDK, a sign-in and billing service that can't be had here. It answers on
 * the calling thread, or for init on the main looper. Init succeeds for an app id above 0 with a
 * key; login succeeds for the account signed in with signIn and is cancelled (-20) without one;
 * pay always answers unpaid (-31), and only test code may switch it to paid.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;
import com.baidu.platformsdk.core.SdkConfig;

import java.util.UUID;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";

    private static String signedInUid;
    private static int signedInAuthState;
    private static String loginUid;
    /** Only test code sets this. */
    static boolean answerPaid;

    /**
     * Signs an account in on the stand-in, as a player would in the real SDK's login screen;
     * a null uid signs it out.
     */
    public static void signIn(String uid, int authenticateState) {
        signedInUid = uid;
        signedInAuthState = authenticateState;
        loginUid = null;
    }

    public static void initApplication(Application app) {
    }

    public static void init(Activity activity, final BDGameSDKSetting setting, final IResponse<Void> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (setting.getAppID() > 0 && !TextUtils.isEmpty(setting.getAppKey())) {
                    SdkConfig.getInstance().setAppId(String.valueOf(setting.getAppID()));
                    response.onResponse(0, "init success", null);
                } else {
                    response.onResponse(-10, "init failed: app id or app key missing", null);
                }
            }
        });
    }

    public static void login(IResponse<Void> response) {
        if (signedInUid == null) {
            response.onResponse(-20, "login cancelled", null);
            return;
        }
        loginUid = signedInUid;
        SdkConfig.getInstance().setAccessToken(UUID.randomUUID().toString());
        response.onResponse(0, "login success", null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> response) {
        if (loginUid == null) {
            response.onResponse(-1, "not logged in", null);
        } else {
            response.onResponse(0, "", signedInAuthState);
        }
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        Log.i(TAG, "pay order " + order.getCooperatorOrderSerial() + ", " + order.getTotalPriceCent()
                + " fen, cp uid " + order.getCpUid());
        if (answerPaid) {
            response.onResponse(0, "paid", order);
        } else {
            response.onResponse(-31, "unpaid", order);
        }
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void queryGameUpdateInfo(Activity activity) {
    }

    public static void setAntiAddictionListener(IResponse<Long> listener) {
    }

    public static void forceCloseDialog(Activity activity) {
    }

    public static void showFloatView(Activity activity) {
    }
}
