package com.yf.shanlinga.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.yf.shanlinga.R;
import com.yf.shanlinga.databinding.DialogChoiceBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChoiceDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    private DialogChoiceBinding binding;

    private Function1<? super Integer, Unit> callback;

    public ChoiceDialog() {
        // Required empty public constructor
    }

    @Override
    public void slai1SqzC() {
        super.slai1SqzC();
        clearViewCache();
    }

    @Override
    public void slai3PogB(@Nullable Bundle savedInstanceState) {
        super.slai3PogB(savedInstanceState);
        setStyle(0, R.style.UnDialogCommon);
    }

    public final void setCallback(@Nullable Function1<? super Integer, Unit> callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public ConstraintLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogChoiceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void slais2KwC() {
        super.slais2KwC();
        int width = slaikPC3L().getDisplayMetrics().widthPixels;
        Dialog dialog = slaim8kwJ();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = slaim8kwJ();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.otherButton.setOnClickListener(this::onOtherClick);
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onConfirmClick(View view) {
        dismissDialog();
        if (callback != null) {
            callback.invoke(1);
        }
    }

    private void onOtherClick(View view) {
        dismissDialog();
        if (callback != null) {
            callback.invoke(2);
        }
    }

    private void dismissDialog() {
        slaiERrFl();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void show(@NonNull FragmentActivity activity, @Nullable Function1<? super Integer, Unit> listener) {
            ChoiceDialog lad = new ChoiceDialog();
            lad.setCallback(listener);
            FragmentTransaction ft = activity.slaiBwC0q().slaiTDhmr();
            ft.add(lad, ChoiceDialog.class.getSimpleName());
            ft.slaivcxkf();
        }
    }
}
