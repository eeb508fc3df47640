package com.obvira.tool.utils;

import android.content.Context;

/**
 * 资源工具: looks resources up by name.
 */
public class ResourceUtils {

    /** The id of drawable "name" in the app package, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The id of view id "name" in the app package, 0 when there is none. */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The id of layout "name" in the app package, 0 when there is none. */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
