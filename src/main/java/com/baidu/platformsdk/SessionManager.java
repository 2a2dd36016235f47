/*
 * A single shared instance that reads the access token from SdkConfig on each call, so it is null
 * until set.
 */
package com.baidu.platformsdk;

import android.content.Context;

import com.baidu.platformsdk.core.SdkConfig;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public String getAccessToken(Context context) {
        return SdkConfig.getInstance().getAccessToken();
    }
}
