/*
 * Logs a pay event's text at info level, giving it a new US-locale formatter on each call.
 */
package com.baidu.platformsdk.statistics;

import android.content.Context;

import com.baidu.platformsdk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EventSender {
    public static void send(Context context, PayEvent event) {
        LogUtils.log("PayEvent", event.toText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)));
    }
}
