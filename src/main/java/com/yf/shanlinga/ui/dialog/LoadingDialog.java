/*
 * Displays a wrap-content loading dialog with an animated image and an optional message,
 * configured by a Builder that the fragment keeps a reference to. Builder.show creates the
 * fragment, hands it the builder and commits at once, so the returned instance is already added.
 * onViewCreated picks the message from the builder and starts the animation. onStart applies the
 * cancel rules and routes back-key releases to the builder's listener.
 */
package com.yf.shanlinga.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.yf.shanlinga.R;
import com.yf.shanlinga.databinding.DialogLoadingBinding;
import com.yf.shanlinga.util.ViewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadingDialog extends DialogFragment {

    /**
     * Set only by Builder.show. It is null if the system recreates the fragment, and the dialog
     * then shows no text and stays fully cancelable.
     */
    private LoadingDialog.Builder builder;

    private DialogLoadingBinding binding;

    public LoadingDialog() {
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
        setStyle(STYLE_NORMAL, R.style.UnDialogCommon);
    }

    @Nullable
    @Override
    public LinearLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogLoadingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }

            // With no builder, both are true. A builder starts cancelable but not cancelable by an
            // outside touch.
            dialog.setCancelable(builder == null || builder.isCancelable());
            dialog.setCanceledOnTouchOutside(builder == null || builder.isCanceledOnTouchOutside());
            // A released back key is handed to the builder's listener, if one is set
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                Function1<DialogFragment, Unit> backPressed = builder == null ? null : builder.getBackPressListener();
                // Only the key release is consumed, so the listener fires once per press.
                // Returning false leaves the back key to the dialog, which cancels itself when
                // cancelable.
                if (backPressed != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    backPressed.invoke(LoadingDialog.this);
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A nonzero title resource wins over the plain text. For example, titleRes 0 with text ""
        // hides the label, while any non-empty text shows it.
        CharSequence text = "";
        if (builder != null) {
            text = builder.getTitleRes() != 0 ?
                    getString(builder.getTitleRes()) :
                    builder.getText();
        }
        ViewUtils.setVisible(binding.loadingTv, text.length() > 0);
        binding.loadingTv.setText(text);
        com.yf.shanlinga.util.AnimUtils.getAnimation(binding.loadingImg).start();
    }

    /**
     * Uses binding directly, so it only works once onCreateView has run. It toggles visibility by
     * the same length rule as onViewCreated.
     */
    public final void setLoadingText(@NonNull CharSequence text) {
        ViewUtils.setVisible(binding.loadingTv, text.length() > 0);
        binding.loadingTv.setText(text);
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Builder {
        private final FragmentActivity activity;

        @NonNull
        private CharSequence text;

        private int titleRes;

        private boolean cancelable;

        private boolean canceledOnTouchOutside;

        private Function1<? super DialogFragment, Unit> backPressListener;

        /**
         * The dialog reads these defaults when nothing else is set: empty text, titleRes 0,
         * cancelable true and canceledOnTouchOutside false.
         */
        public Builder(FragmentActivity activity) {
            super();
            this.activity = activity;
            this.text = "";
            this.cancelable = true;
        }

        @NonNull
        public final CharSequence getText() {
            return text;
        }

        public final void setText(@NonNull CharSequence charSequence) {
            text = charSequence;
        }

        public final int getTitleRes() {
            return titleRes;
        }

        public final boolean isCancelable() {
            return cancelable;
        }

        public final boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public final Function1<DialogFragment, Unit> getBackPressListener() {
            // The stored wildcard type is cast so the key handler can pass the LoadingDialog
            // itself as the DialogFragment argument.
            return (Function1<DialogFragment, Unit>) backPressListener;
        }

        public final LoadingDialog show() {
            LoadingDialog lad = new LoadingDialog();
            lad.builder = this;
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(lad, LoadingDialog.class.getSimpleName());
            // commitNow runs the transaction before returning, so the caller gets a fragment
            // already held by the manager. Allowing state loss avoids a throw after
            // onSaveInstanceState.
            ft.commitNowAllowingStateLoss();
            return lad;
        }
    }
}
