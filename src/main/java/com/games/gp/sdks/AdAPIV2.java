package com.games.gp.sdks;

import android.app.Activity;

/**
 * Keeps the activity that the game hands to the ad SDK.
 */
public class AdAPIV2 {
    private static Activity activity;

    public static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
