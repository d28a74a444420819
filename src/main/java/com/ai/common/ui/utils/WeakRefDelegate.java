package com.ai.common.ui.utils;

import java.lang.ref.WeakReference;

import slaibWT.slai50O.slainEqh;
import slaibWT.slairSo.slaiFMa.slaindrL;

public final class WeakRefDelegate<T> {
    private WeakReference<T> ref;

    public WeakRefDelegate() {
        this(() -> null);
    }

    public WeakRefDelegate(slaindrL<? extends T> initializer) {
        slaibWT.slairSo.slaiIQI.slaiUkWh.slai1ldQk(initializer, "initializer");
        this.ref = new WeakReference<>(initializer.slai3phkT());
    }

    public final void setValue(Object thisRef, slainEqh<?> property, T value) {
        slaibWT.slairSo.slaiIQI.slaiUkWh.slai1ldQk(property, "property");
        this.ref = new WeakReference<>(value);
    }

    public final T getValue(Object thisRef, slainEqh<?> property) {
        slaibWT.slairSo.slaiIQI.slaiUkWh.slai1ldQk(property, "property");
        return this.ref.get();
    }
}
