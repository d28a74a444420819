package com.yf.shanlinga.ui.popup;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PopupBuilder {

    public static final Popup build(FragmentActivity fragmentActivity, Function1<? super Popup.Builder, Unit> block) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(block, "block");
        Popup.Builder builder = new Popup.Builder(fragmentActivity);
        block.invoke(builder);
        return builder.show();
    }
}
