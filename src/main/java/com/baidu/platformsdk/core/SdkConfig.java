/*
 * One process-wide instance holding the app id and access token, both null until set;
 * SessionManager and each new ActionInfo read from it. Values live only in memory.
 */
package com.baidu.platformsdk.core;

/**
 * The SDK's app id and the signed-in user's access token.
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    private String appId;
    private String accessToken;

    public static SdkConfig getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
