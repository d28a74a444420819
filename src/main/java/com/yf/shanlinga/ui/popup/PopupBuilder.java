/*
 * Builds and shows a LoadingDialog for an activity: a builder bound to the activity is passed to
 * the caller's block for configuration, then shown, and the shown dialog is returned.
 */
package com.yf.shanlinga.ui.popup;

import androidx.fragment.app.FragmentActivity;

import com.yf.shanlinga.ui.dialog.LoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PopupBuilder {

    public static final LoadingDialog build(FragmentActivity fragmentActivity, Function1<? super LoadingDialog.Builder, Unit> block) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(block, "block");
        LoadingDialog.Builder builder = new LoadingDialog.Builder(fragmentActivity);
        block.invoke(builder);
        return builder.show();
    }
}
