/*
 * Supplies the system display density, pixels per dp through dpToPxFloat(1), as a boxed Float. Its
 * shared instance initializes the lazy density in DensityUtils.
 */
package com.ai.common.ui.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DensityUtils$DefaultDensity extends Lambda<Float> implements Function0<Float> {
    public static final DensityUtils$DefaultDensity instance = new DensityUtils$DefaultDensity();

    DensityUtils$DefaultDensity() {
        super(0);
    }

    @Override
    public final Float invoke() {
        return Float.valueOf(DensityUtils.Companion.dpToPxFloat(1.0f));
    }
}
