/*
 * A stateless singleton no-op Function0 that DiyTextView uses as its default user click callback;
 * invoke only returns Unit.
 */
package com.yf.shanlinga.omg.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyClickCallback extends Lambda implements Function0 {
    public static final EmptyClickCallback INSTANCE = new EmptyClickCallback();

    EmptyClickCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
