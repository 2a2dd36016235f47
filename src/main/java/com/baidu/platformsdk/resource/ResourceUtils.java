/*
 * Each lookup asks Resources.getIdentifier for a name of one type in the context's package, which
 * returns 0 when no such resource exists.
 */
package com.baidu.platformsdk.resource;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package.
 */
public class ResourceUtils {
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        // The id is passed on as found, so an unknown name makes getString throw
        // Resources.NotFoundException rather than return null.
        return context.getString(getIdentifier(context, name, "string"));
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }
}
