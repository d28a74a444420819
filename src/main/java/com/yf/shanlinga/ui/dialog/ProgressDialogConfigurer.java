/*
 * Supplies the one-argument setup function that the feedback submit passes to PopupBuilder.build,
 * which sets the progress popup's message to its submitting text.
 */
package com.yf.shanlinga.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProgressDialogConfigurer extends Lambda<Unit> implements Function1<LoadingDialog.Builder, Unit> {

	public static final ProgressDialogConfigurer INSTANCE = new ProgressDialogConfigurer();

    ProgressDialogConfigurer() {
        super(1);
    }

    public void configure(LoadingDialog.Builder progressBuilder) {
        Intrinsics.checkNotNullParameter(progressBuilder, "$this$showProgressingDialog");
        progressBuilder.setText("正在反馈中...");
	}

    @Override
    public Unit invoke(LoadingDialog.Builder p1) {
        configure(p1);
        return Unit.INSTANCE;
    }
}
