/*
 * Property delegate that holds its value only through a WeakReference, so getValue returns null
 * once the value is collected, or if it was never set. thisRef is ignored and property is only
 * checked for null.
 */
package com.ai.common.ui.utils;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class WeakRefDelegate<T> {
    private WeakReference<T> ref;

    public WeakRefDelegate() {
        this(() -> null);
    }

    public WeakRefDelegate(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // The initializer runs once here; the no-argument constructor passes one returning null.
        this.ref = new WeakReference<>(initializer.invoke());
    }

    public final void setValue(Object thisRef, KProperty<?> property, T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        this.ref = new WeakReference<>(value);
    }

    public final T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.ref.get();
    }
}
