/*
 * Scales design units to pixels against a 381-unit design width, using an application context
 * stored by setContext. Before a context is set, the screen reads as 0×0 and dpToPx returns 0.
 */
package com.yf.shanlinga.omg.utils.ui.screen;

import android.content.Context;

public class DesignScale {
    public static int designWidth = 381;
    private static Context context;

    public static void setContext(Context mContext) {
        if (mContext != null) {
            if (context == null || context != mContext.getApplicationContext()) {
                context = mContext.getApplicationContext();
            }
        }
    }


    public static int dpToPx(int dp) {
        return ScreenUtils.scaleSize(context, designWidth, dp);
    }

}
