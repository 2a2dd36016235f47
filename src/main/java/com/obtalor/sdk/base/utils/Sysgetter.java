package com.obtalor.sdk.base.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class Sysgetter {
    private static Activity currentActivity;

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Reads the orientation of the activity the game handed to the SDK.
     */
    public static boolean isLandScape() {
        return currentActivity != null && currentActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
