/*
 * Shows a full-width dialog pinned to the bottom of the screen with close, camera and album
 * buttons, and reports the choice through a Function1 callback. Companion.show builds the
 * fragment, stores the callback and adds it in a fragment transaction. Each button first dismisses
 * the dialog. Camera then passes 1 to the callback, album passes 2, and close passes nothing.
 */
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
import com.yf.shanlinga.databinding.UploadImageDialogBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChoiceDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    private UploadImageDialogBinding binding;

    /**
     * Receives 1 for camera or 2 for album. It lives only in this field, so a fragment rebuilt by
     * the system through the empty constructor has no callback, and a click then only dismisses.
     */
    private Function1<? super Integer, Unit> callback;

    public ChoiceDialog() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why the UnDialogCommon theme is
        // applied in onCreate.
        setStyle(STYLE_NORMAL, R.style.UnDialogCommon);
    }

    public final void setCallback(@Nullable Function1<? super Integer, Unit> callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public ConstraintLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is assigned here and read in onViewCreated, so the click wiring depends on this
        // running first.
        binding = UploadImageDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window takes the full display width in pixels, wraps its content height and sits at
        // the bottom. The dialog window exists by onStart, so the size is applied here.
        int width = getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            // onStart runs after onViewCreated, so these values are the ones that last: the back
            // key dismisses the dialog, but a tap outside does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        binding.close.setOnClickListener(this::onCancelClick);
        binding.camera.setOnClickListener(this::onCameraClick);
        binding.album.setOnClickListener(this::onAlbumClick);
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onCameraClick(View view) {
        dismissDialog();
        if (callback != null) {
            callback.invoke(1);
        }
    }

    private void onAlbumClick(View view) {
        dismissDialog();
        if (callback != null) {
            callback.invoke(2);
        }
    }

    private void dismissDialog() {
        // Allowing state loss keeps a click that arrives after onSaveInstanceState from throwing.
        dismissAllowingStateLoss();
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
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // Added with no container, under the simple class name as tag, as a dialog-only
            // fragment. The commit is asynchronous and allowed after state is saved.
            ft.add(lad, ChoiceDialog.class.getSimpleName());
            ft.commitAllowingStateLoss();
        }
    }
}
