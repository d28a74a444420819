/*
 * Supplies a shared no-argument function that does nothing and returns Unit, used by PrivacyDialog
 * as its default onDismiss hook so invoking it is always harmless.
 */
package com.yf.shanlinga.omg.utils.privacy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrivacyDialog$DefaultOnDismiss extends Lambda implements Function0 {
    public static final PrivacyDialog$DefaultOnDismiss INSTANCE;

    PrivacyDialog$DefaultOnDismiss() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.invokeDefault();
        return Unit.INSTANCE;
    }

    public final void invokeDefault() {
    }

    static {
        INSTANCE = new PrivacyDialog$DefaultOnDismiss();
    }
}
