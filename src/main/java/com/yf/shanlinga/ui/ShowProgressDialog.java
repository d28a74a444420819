/*
 * Stateless singleton function that sets a LoadingDialog.Builder's text to a "submitting" message.
 * The untyped invoke casts its argument, delegates to the typed overload and returns Unit, as
 * Function1 requires.
 */
package com.yf.shanlinga.ui;

import com.yf.shanlinga.ui.dialog.LoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ShowProgressDialog extends Lambda implements Function1 {

    public static final ShowProgressDialog instance = new ShowProgressDialog();

    ShowProgressDialog() {
        super(1);
    }

    public final void invoke(LoadingDialog.Builder showProgressingDialog) {
        Intrinsics.checkNotNullParameter(showProgressingDialog, "$this$showProgressingDialog");
        showProgressingDialog.setText("正在提交制作...");
    }

    @Override
    public Object invoke(Object o) {
        // A non-Builder argument fails this cast with a ClassCastException.
        invoke((LoadingDialog.Builder) o);
        return Unit.INSTANCE;
    }
}
