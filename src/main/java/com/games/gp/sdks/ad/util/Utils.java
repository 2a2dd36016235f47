package com.games.gp.sdks.ad.util;

import android.content.Context;

public class Utils {
    /**
     * The id of the resource with this name and type in the app's own package.
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
