/*
 * Default no-argument callback for LoadingDialog. Invoking it runs the empty onLoadFinished and
 * returns Unit, so a load finished without a caller callback does nothing.
 */
package com.yf.shanlinga.omg.utils.progress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadingDialogCallback extends Lambda implements Function0 {

    public static final LoadingDialogCallback INSTANCE = new LoadingDialogCallback();

    public final void onLoadFinished() {
    }

    LoadingDialogCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        onLoadFinished();
        return Unit.INSTANCE;
    }
}
