/*
 * Reads the physical screen size and scales design sizes to pixels by the screen's shorter side.
 * getScreenSize swallows every failure and falls back to zeros. scaleSize caches the shorter side
 * in a static after its first nonzero reading, so later calls ignore their context and any
 * orientation change.
 */
package com.yf.shanlinga.omg.utils.ui.screen;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

    public static int[] getScreenSize(Context context) {

        int screenWidth = 0;
        int screenHeight = 0;

        WindowManager windowManager = null;
        Display display = null;

        try {
            windowManager = (WindowManager) getService(context, Context.WINDOW_SERVICE);
        } catch (Throwable e) {
        }

        // 取不到 WindowManager 时返回 {0, 0}
        if (windowManager != null) {
            try {
                display = windowManager.getDefaultDisplay();
            } catch (Throwable e) {
            }

            try {
                if (display != null) {
                    if (Build.VERSION.SDK_INT >= 13) {
                        // 通过反射获取包含系统栏在内的真实尺寸
                        Point size = new Point();
                        Class c = display.getClass();
                        Method method = c.getMethod("getRealSize", Point.class);
                        method.setAccessible(true);
                        method.invoke(display, size);
                        screenWidth = size.x;
                        screenHeight = size.y;
                    } else {
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);
                        screenWidth = metrics.widthPixels;
                        screenHeight = metrics.heightPixels;
                    }
                } else {
                    // Reached only when getDefaultDisplay failed or returned null, falling back to
                    // the resources' display metrics.
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;
                }
            } catch (Throwable e) {
            }
        }

        // If reflection or metrics throw before the sizes are assigned, both stay 0.
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * The cached shorter screen side in pixels. 0 means not yet measured, so a failed reading is
     * retried on the next call.
     */
    private static int minScreenSide = 0;

    /**
     * Returns null instead of throwing, including when context is null.
     */
    public static Object getService(Context context, String service) {
        try {
            return context.getSystemService(service);
        } catch (Throwable e) {
        }
        return null;
    }


    /**
     * Example: designSize 20 with designWidth 381 on a 1080×2340 screen gives 20 × 1080 / 381 =
     * 56.69, and adding 0.5 then truncating gives 57.
     */
    public static int scaleSize(Context context, int designWidth, int designSize) {
        if (minScreenSide == 0) {
            int[] screenSize = ScreenUtils.getScreenSize(context);
            // The shorter side is used so the same scale results in portrait and landscape.
            minScreenSide = screenSize[0] < screenSize[1] ? screenSize[0] : screenSize[1];
        }

        // 按屏幕短边与设计宽度的比例缩放, 四舍五入
        return (int) (((float) designSize * minScreenSide) / designWidth + 0.5f);
    }


}
