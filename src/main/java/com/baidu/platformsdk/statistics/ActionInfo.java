/*
 * setAction fills the action fields and returns the same object, so creation and setup chain in
 * one expression.
 */
package com.baidu.platformsdk.statistics;

import com.baidu.platformsdk.core.SdkConfig;

/**
 * One user action for ActionReporter, with the SDK's app id and access token.
 */
public class ActionInfo {
    /**
     * Read from SdkConfig once, when the object is built; a token set or changed later is not seen
     * by this instance.
     */
    private String appId = SdkConfig.getInstance().getAppId();
    private String accessToken = SdkConfig.getInstance().getAccessToken();
    private String actionId;
    private String actionDesc;

    public ActionInfo setAction(String actionId, String actionDesc) {
        this.actionId = actionId;
        this.actionDesc = actionDesc;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionDesc() {
        return actionDesc;
    }
}
