/*
 * Each getter asks the context's Resources for a name of one resource type in the app's own
 * package, and returns 0 when no such resource exists. getLayout and getLayoutId return the same
 * id.
 */
package com.ai.common.ui.utils;

import android.content.Context;

/** Resource ids looked up by name. */
public final class ResUtils {
    private ResUtils() {
    }

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getString(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }

    /**
     * Unlike the others, this looks up a string in any named package, through the application held
     * by BaseApplication.companion rather than a passed context.
     */
    public static int getResourceId(String packageName, String name) {
        return BaseApplication.companion.getApp2().getResources().getIdentifier(name, "string", packageName);
    }
}
