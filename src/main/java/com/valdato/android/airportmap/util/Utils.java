/*
 * Looks up Android resource IDs by name through the context's Resources, with a shortcut for
 * drawables in the app's own package.
 */
package com.valdato.android.airportmap.util;

import android.content.Context;

public class Utils {

    /**
     * 获取drawable资源图片ID
     */
    public static int getResourceId(Context context, String sourceName) {
        // Uses a fixed package name, so it finds drawables from that package only.
        return getResourceId(context, "drawable", sourceName, "com.valdato.android.airportmap");
    }

    /**
     * 获取资源ID
     */
    public static int getResourceId(Context context, String sourceType, String sourceName, String packageName) {
        // getIdentifier returns 0 when no resource matches the name, type and package.
        return context.getResources().getIdentifier(sourceName, sourceType, packageName);
    }
}
