/*
 * Records one payment event: an integer id, the moment it was created, the current SDK access
 * token and app id, and an optional JSON object of extra fields filled by chained setters. Events
 * sort by the monotonic elapsed-realtime clock captured at creation, so their order is unaffected
 * by wall-clock changes. toJson builds the upload form, converting TIME from elapsed time and
 * passing the extra fields through Encoder. toText gives a readable line that uses the wall-clock
 * time instead.
 */
package com.baidu.platformsdk.statistics;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.platformsdk.common.TimeUtils;
import com.baidu.platformsdk.common.codec.Encoder;
import com.baidu.platformsdk.core.SdkConfig;
import com.baidu.platformsdk.pay.result.PayResultType;
import com.baidu.platformsdk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付事件
 **/
public class PayEvent implements Comparable {
    private int id;
    private long timeMillis;
    private long elapsedRealtime;
    private String accessToken;
    private String appId;
    private JSONObject extendJson;

    /**
     * Both clocks are read at construction, and the config values are copied now, so later token
     * changes do not affect this event.
     */
    protected PayEvent(int id) {
        this.id = id;
        elapsedRealtime = SystemClock.elapsedRealtime();
        timeMillis = System.currentTimeMillis();
        accessToken = SdkConfig.getInstance().getAccessToken();
        appId = SdkConfig.getInstance().getAppId();
    }

    public static PayEvent create(int id) {
        return new PayEvent(id);
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if given anything that is not a PayEvent.
        return compareByTime((PayEvent) another);
    }

    /**
     * 相对时间
     */
    public int compareByTime(PayEvent another) {
        // Compares explicitly rather than subtracting, because a long difference cast to int could
        // overflow and flip the sign.
        return elapsedRealtime < another.elapsedRealtime ? -1 : (elapsedRealtime == another.elapsedRealtime ? 0 : 1);
    }

    public PayEvent setPayStatus(PayResultType payResultType, String statusDesc, String payId) {
        try {
            if (extendJson == null) {
                extendJson = new JSONObject();
            }
            // 支付状态
            extendJson.put("StatusDesc", (statusDesc == null ? "" : statusDesc));
            extendJson.put("PayID", (payId == null ? "" : payId));
            // Success and submit both map to status code 0, fail to 1, cancel to 2 and notSupport
            // to 3. Any other value leaves StatusCode unset or keeps the one already stored.
            switch (payResultType) {
                case success:
                    extendJson.put("StatusCode", 0);
                    break;
                case fail:
                    extendJson.put("StatusCode", 1);
                    break;
                case cancel:
                    extendJson.put("StatusCode", 2);
                    break;
                case notSupport:
                    extendJson.put("StatusCode", 3);
                    break;
                case submit:
                    extendJson.put("StatusCode", 0);
                    break;
            }
        } catch (JSONException e) {
        }
        return this;
    }

    public PayEvent setExtendJson(JSONObject extendJson) {
        // Replaces any extra fields added earlier by setPayStatus or setBannerEvent; later setters
        // then add to this object.
        this.extendJson = extendJson;
        return this;
    }

    public PayEvent setBannerEvent(boolean isSwipe, int status) {
        try {
            if (extendJson == null) {
                extendJson = new JSONObject();
            }

            // A swipe always records 2 whatever the status is; otherwise status 1 gives 0 and any
            // other status gives 1, so (false, 5) stores 1.
            if (isSwipe) {
                extendJson.put("PayBannerEvent", 2);
            } else {
                if (status == 1) {
                    extendJson.put("PayBannerEvent", 0);
                } else {
                    extendJson.put("PayBannerEvent", 1);
                }
            }
        } catch (Exception e) {
        }
        return this;
    }

    public JSONObject toJson(SimpleDateFormat dateFormat) {
        JSONObject js = new JSONObject();
        try {
            js.put("ID", String.valueOf(id));
            // Converts the stored elapsed time back to a wall-clock time through TimeUtils, so
            // TIME marks the creation moment against the current clock.
            js.put("TIME", dateFormat.format(new Date(TimeUtils.elapsedToCurrentTime(elapsedRealtime))));
            // AccessToken is left out when it is null or empty rather than sent blank.
            if (!TextUtils.isEmpty(accessToken)) {
                js.put("AccessToken", accessToken);
            }
            js.put("AppID", appId);
            if (extendJson != null) {
                String extendJsonText = extendJson.toString();
                if (!TextUtils.isEmpty(extendJsonText)) {
                    // The extra fields are sent as UTF-8 bytes passed through Encoder rather than
                    // as nested JSON.
                    js.put("ExtendJson", Encoder.encode(extendJsonText.getBytes("utf-8")));
                    LogUtils.log("PlatformSDK", "extendJson: " + extendJsonText);
                }
            }
        } catch (Exception e) {
        }
        return js;
    }

    public String toText(SimpleDateFormat dateFormat) {
        String extendJsonStr = "null";
        if (extendJson != null) {
            extendJsonStr = extendJson.toString();
        }
        // Unlike toJson, this uses the wall-clock time captured at construction, and it prints
        // "null" when no extra fields were set.
        return "id: " + id + ", time: " + dateFormat.format(new Date(timeMillis)) + ", extend: " + extendJsonStr;
    }
}
