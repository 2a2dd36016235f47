/*
 * Writes info lines to the Android log under the fixed tag GLog.
 */
package com.obtalor.sdk.base;

import android.util.Log;

public class GLog {
    private static final String TAG = "GLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
