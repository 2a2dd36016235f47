/*
 * Info and error lines to the Android log under the tag AdSdk.
 */
package com.games.gp.sdks;

import android.util.Log;

public class Logger {
    private static final String TAG = "AdSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
