/*
 * Activity at the route /module_pure/algro_page that shows the algorithm page layout and closes
 * when its back view is tapped. onCreate inflates the view binding, makes it the content view and
 * then attaches listeners. The listeners must come after the binding is stored, because
 * setListeners throws while it is unset.
 */
package com.yf.shanlinga.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ai.common.ui.utils.ImmersionActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yf.shanlinga.databinding.AlgorithmPageBinding;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/module_pure/algro_page")
public final class AlgroPageAcivity extends ImmersionActivity {

    /**
     * Set once in onCreate. Reading it while it is still null throws
     * UninitializedPropertyAccessException.
     */
    private AlgorithmPageBinding binding;

    public AlgroPageAcivity() {
        new LinkedHashMap<>();
    }

    private final void setListeners() {
        AlgorithmPageBinding algroPageBinding = this.binding;
        if (algroPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        algroPageBinding.back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackClick(AlgroPageAcivity.this, view);
            }
        });
    }

    private final void setupViews() {
    }

    private static final void onBackClick(AlgroPageAcivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Closing the activity is the only thing the back view does.
        this$0.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // The decor view serves as the inflation parent. If it is not a ViewGroup, the cast yields
        // null and the following check throws NullPointerException.
        ViewGroup it = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        Intrinsics.checkNotNull(it);
        // attachToRoot is false, so the decor view only supplies layout parameters and
        // setContentView does the attaching.
        AlgorithmPageBinding inflate = AlgorithmPageBinding.inflate(getLayoutInflater(), it, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, decorView, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        setListeners();
        setupViews();
    }
}
