/*
 * Shows a privacy dialog built from a shared body view. When that dialog's dismiss action runs, it
 * either reports agreement to the registered callback or opens a second, intro dialog. The body
 * view, cancelable flag, callback and config are static and set through the companion, so every
 * manager shares them, while each instance owns its own two dialogs. setBodyView or
 * setBodyViewChecked has to run before showPrivacyDialog, which otherwise shows nothing.
 * Dismissing the intro dialog also dismisses and clears the privacy dialog, so the next
 * showPrivacyDialog builds a new one.
 */
package com.yf.shanlinga.omg.utils.privacy;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyManager {
    /**
     * Static, so a view set once is reused by every manager and by each new PrivacyDialog it
     * builds.
     */
    private static View bodyView;
    private PrivacyDialog privacyDialog;
    private PrivacyDialog introDialog;
    public static final Companion companion = new Companion(null);


    private static final int DEFAULT_TYPE = 0;
    /**
     * Starts true; when false, the dismiss action skips the callback and counts the user as
     * agreed.
     */
    private static boolean cancelable = true;
    private static com.yf.shanlinga.omg.utils.privacy.PrivacyPolicyCallback callback;
    private static final int CANCELABLE_TYPE = 1;
    private static com.yf.shanlinga.omg.utils.privacy.PrivacySettings.AppConfig config;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Rejects a null callback before storing it, whereas setPrivacyCallback accepts null and
         * so clears the stored callback.
         */
        public final void register(PrivacyPolicyCallback callback) {
            Intrinsics.checkNotNullParameter(callback, "privacyPolicyCallback");
            setPrivacyCallback(callback);
        }

        public final void setBodyViewChecked(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            setBodyView(view);
        }

        public final com.yf.shanlinga.omg.utils.privacy.PrivacySettings.AppConfig getConfig() {
            return config;
        }

        public final int getCancelableType() {
            return CANCELABLE_TYPE;
        }

        public final void setPrivacyCallback(PrivacyPolicyCallback callback) {
            com.yf.shanlinga.omg.utils.privacy.PrivacyManager.callback = callback;
        }

        public final int getDefaultType() {
            return DEFAULT_TYPE;
        }

        public final void setCancelable(boolean cancelable) {
            com.yf.shanlinga.omg.utils.privacy.PrivacyManager.cancelable = cancelable;
        }

        public final void updateCancelable(boolean cancelable) {
            setCancelable(cancelable);
        }

        public final boolean isCancelable() {
            return cancelable;
        }

        public final void setBodyView(View view) {
            bodyView = view;
        }

        public final com.yf.shanlinga.omg.utils.privacy.PrivacyPolicyCallback getCallback() {
            return callback;
        }
    }

    public final void showPrivacyDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A dialog that is still showing blocks a second one; a dismissed but uncleared dialog is
        // replaced by a new instance.
        if (privacyDialog == null || !privacyDialog.isShowing()) {
            // type is DEFAULT_TYPE (0), so the else branch runs and outside touches do not cancel
            // the dialog; CANCELABLE_TYPE (1) would allow them.
            int type = DEFAULT_TYPE;
            if (bodyView != null) {
                privacyDialog = new PrivacyDialog(activity, bodyView, type, cancelable);
                if (type == CANCELABLE_TYPE) {
                    privacyDialog.setCanceledOnTouchOutside(true);
                } else {
                    privacyDialog.setCanceledOnTouchOutside(false);
                }
                // On disagree: show the intro dialog unless the callback already reports agreement
                privacyDialog.setDismissAction(() -> {
                    // Starts true so that when cancelable is false the callback is never asked;
                    // when it is true, a missing callback counts as not agreed.
                    boolean isAgreed = true;
                    if (PrivacyManager.companion.isCancelable()) {
                        com.yf.shanlinga.omg.utils.privacy.PrivacyPolicyCallback privacyCallback = PrivacyManager.companion.getCallback();
                        isAgreed = privacyCallback == null ? false : privacyCallback.isAgreed();
                    }
                    if (!isAgreed) {
                        showIntro(activity);
                    } else {
                        // Agreement closes the privacy dialog and reports onResult(true); this
                        // path never passes false.
                        if (privacyDialog != null) {
                            privacyDialog.dismiss();
                        }
                        com.yf.shanlinga.omg.utils.privacy.PrivacyPolicyCallback privacyCallback = PrivacyManager.companion.getCallback();
                        if (privacyCallback != null) {
                            privacyCallback.onResult(true);
                        }
                    }
                    return Unit.INSTANCE;
                });
                if (privacyDialog != null) {
                    privacyDialog.show();
                }
            }
        }

    }


    /**
     * The intro dialog is built once per manager and then reused, so it keeps the cancelable value
     * read when it was first created.
     */
    private final void showIntro(Activity activity) {
        if (introDialog == null) {
            introDialog = new PrivacyDialog(activity, cancelable);
            if (introDialog != null) {
                introDialog.setCanceledOnTouchOutside(false);
            }
            if (introDialog != null) {
                // Ties the intro dialog's dismissal to tearing down the privacy dialog.
                introDialog.setOnDismiss(new IntroDismissCallback());
            }
        }

        if (introDialog != null) {
            introDialog.show();
        }

    }

    /**
     * Inner rather than static, so handleDismiss can reach the enclosing manager's privacyDialog.
     */
    final class IntroDismissCallback extends Lambda implements Function0 {
        IntroDismissCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            handleDismiss();
            return Unit.INSTANCE;
        }

        public final void handleDismiss() {
            dismissPrivacyDialog();

        }
    }

    public final void dismissPrivacyDialog() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        // Clearing the field lets the guard in showPrivacyDialog build a fresh dialog next time;
        // the method also works when no dialog exists.
        privacyDialog=null;
    }

}
