/*
 * Each method asks Utils.getResourceId for a resource of one type (array, layout, id or drawable)
 * by name, within the calling context's own package.
 */
package com.valdato.android.mapsdk.bussiness.util;

import android.content.Context;

import com.valdato.android.airportmap.util.Utils;

/**
 * 根据名称读取上下文所在包的资源ID，没有则为0
 */
public class ResourceUtil {

    /**
     * 类型为array，所以也能找到integer-array
     */
    public static int getStringArray(Context context, String name) {
        return Utils.getResourceId(context, "array", name, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return Utils.getResourceId(context, "layout", name, context.getPackageName());
    }

    /**
     * Gives the view ids that StategyMainActivity passes to findViewById.
     */
    public static int getId(Context context, String name) {
        return Utils.getResourceId(context, "id", name, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return Utils.getResourceId(context, "drawable", name, context.getPackageName());
    }
}
