/*
 * Holds one shared no-argument Kotlin function object whose invoke runs an empty action and
 * returns Unit, usable wherever a Function0 is expected.
 */
package com.yf.shanlinga.omg.utils.privacy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultDismissAction extends Lambda implements Function0 {
    public static final DefaultDismissAction instance = new DefaultDismissAction();

    DefaultDismissAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
    }
}
