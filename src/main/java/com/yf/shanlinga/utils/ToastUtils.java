/*
 * Null messages are dropped. On the main looper the toast shows at once; from any other thread,
 * the call is re-posted through the static main handler and re-enters show there.
 */
package com.yf.shanlinga.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ai.common.ui.utils.BaseApplication;

/** Shows a short toast with the app context, from any thread. */
public final class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence message) {
        if (message == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.companion.getApp2(), message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> show(message));
        }
    }
}
