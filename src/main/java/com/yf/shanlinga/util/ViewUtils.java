/*
 * Maps a flag to VISIBLE or GONE, so a hidden view takes no layout space.
 */
package com.yf.shanlinga.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
