/*
 * Checks the two renderings of PayEvent. toJson stamps the id, a minute-resolution time, the
 * SdkConfig access token and app id, and a Base64 ExtendJson. toText is a one-line "id, time,
 * extend" form. Further tests trace how setPayStatus and setBannerEvent fill the extend object,
 * and how events are ordered by the clock reading taken when they are created.
 */
package com.baidu.platformsdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.baidu.platformsdk.core.SdkConfig;
import com.baidu.platformsdk.pay.result.PayResultType;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PayEventTest {
    /**
     * Minute resolution keeps the expected time equal to the event's time, unless the test happens
     * to cross a minute boundary.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Test
    public void toJsonAndToTextHoldTheEvent() throws Exception {
        SdkConfig.getInstance().setAccessToken("token-1");
        SdkConfig.getInstance().setAppId("10001");
        PayEvent event = PayEvent.create(42).setPayStatus(PayResultType.fail, null, "order-1");
        JSONObject json = event.toJson(format);
        assertEquals("42", json.getString("ID"));
        assertEquals(format.format(new Date()), json.getString("TIME"));
        assertEquals("token-1", json.getString("AccessToken"));
        assertEquals("10001", json.getString("AppID"));
        // ExtendJson holds the extend object as Base64 of its UTF-8 text, so it is decoded before
        // parsing. A null status description comes out as an empty StatusDesc.
        JSONObject extend = new JSONObject(new String(Base64.decode(json.getString("ExtendJson"), Base64.DEFAULT), "utf-8"));
        assertEquals("", extend.getString("StatusDesc"));
        assertEquals("order-1", extend.getString("PayID"));
        assertEquals(1, extend.getInt("StatusCode"));
        // toText ends with the same extend object that was decoded from ExtendJson, so both
        // renderings carry identical extend data.
        assertEquals("id: 42, time: " + format.format(new Date()) + ", extend: " + extend, event.toText(format));

        // An empty token leaves AccessToken out of the JSON. An event with no status or banner
        // data has no ExtendJson key, and its text ends in "extend: null".
        SdkConfig.getInstance().setAccessToken("");
        JSONObject bare = PayEvent.create(7).toJson(format);
        assertFalse(bare.has("AccessToken"));
        assertFalse(bare.has("ExtendJson"));
        assertTrue(PayEvent.create(7).toText(format).endsWith("extend: null"));
    }

    @Test
    public void payStatusMapsEachType() throws Exception {
        // Fail, cancel and notSupport map to codes 1, 2 and 3. Submit shares code 0 with success.
        Object[][] cases = {{PayResultType.success, 0}, {PayResultType.fail, 1}, {PayResultType.cancel, 2},
                {PayResultType.notSupport, 3}, {PayResultType.submit, 0}};
        for (Object[] c : cases) {
            String text = PayEvent.create(1).setPayStatus((PayResultType) c[0], "desc", null).toText(format);
            // The extend object is cut out of the text just after the eight-character "extend: "
            // marker.
            JSONObject extend = new JSONObject(text.substring(text.indexOf("extend: ") + 8));
            assertEquals(c[1], extend.getInt("StatusCode"));
            assertEquals("desc", extend.getString("StatusDesc"));
        }
    }

    @Test
    public void bannerEventMapsSwipeAndStatus() {
        // With true and 1 the value is 2. With false, 1 gives 0 and 5 gives 1. A later
        // setExtendJson replaces the banner data entirely, leaving "{}".
        assertTrue(PayEvent.create(77).setBannerEvent(true, 1).toText(format).endsWith("{\"PayBannerEvent\":2}"));
        assertTrue(PayEvent.create(77).setBannerEvent(false, 1).toText(format).endsWith("{\"PayBannerEvent\":0}"));
        assertTrue(PayEvent.create(77).setBannerEvent(false, 5).toText(format).endsWith("{\"PayBannerEvent\":1}"));
        PayEvent replaced = PayEvent.create(77).setBannerEvent(true, 0).setExtendJson(new JSONObject());
        assertTrue(replaced.toText(format).endsWith("extend: {}"));
    }

    @Test
    public void eventsSortByElapsedTime() {
        PayEvent first = PayEvent.create(1);
        // Robolectric's clock moves one second between the first two creations. Events 2 and 3 are
        // created with no advance and compare equal despite their different ids, which shows the
        // ordering uses creation time, not id.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        PayEvent second = PayEvent.create(2);
        PayEvent same = PayEvent.create(3);
        List<PayEvent> events = new ArrayList<>(Arrays.asList(second, first));
        Collections.sort(events);
        assertEquals(Arrays.asList(first, second), events);
        assertEquals(0, second.compareTo(same));
    }
}
