/*
 * Converts between dp, px and sp through the static Companion converter. dp conversions use the
 * system display density, and the sp conversion uses the running application's scaled density.
 */
package com.ai.common.ui.utils;

import android.app.Application;
import android.content.res.Resources;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DensityUtils {
    public static final DensityConverter Companion = new DensityConverter(null);
    /**
     * Computed from the system density on first access and cached after that.
     */
    private static final Lazy<Float> lazyDensity = LazyKt.lazy(DensityUtils$DefaultDensity.instance);

    public static final class DensityConverter {
        private DensityConverter() {
        }

        public DensityConverter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int dpToPx(float f) {
            // Rounds half up: adding 0.5 before the int cast truncates. At density 2.75, 10dp
            // gives 27.5 + 0.5 = 28px.
            return (int) (dpToPxFloat(f) + 0.5f);
        }

        public final float pxToSp(float f) {
            Application appHolder = BaseApplication.companion.getApp2();
            if (appHolder == null) {
                return 0.0f;
            }
            // Returns 0 when no application is available. Otherwise, 42px at scaled density 3
            // gives 14sp.
            return f / appHolder.getResources().getDisplayMetrics().scaledDensity;
        }

        public final float dpToPxFloat(float f) {
            return Resources.getSystem().getDisplayMetrics().density * f;
        }
    }
}
