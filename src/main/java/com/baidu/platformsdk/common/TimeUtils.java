package com.baidu.platformsdk.common;

import android.os.SystemClock;

public class TimeUtils {
    /**
     * Turns a SystemClock.elapsedRealtime() reading into the wall-clock time it stood for.
     */
    public static long elapsedToCurrentTime(long elapsedRealtime) {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - elapsedRealtime);
    }
}
