/*
 * Shows a privacy agreement dialog built around a PrivacyAgreementView inside a RoundLayout, and
 * routes each tap to PrivacyConfig state changes and to the callback fetched from
 * PrivacyManager.companion at tap time. There are two construction paths: the needAgreed
 * constructors go through initView and bindClickListeners (close, agree, disagree and body taps),
 * while the bodyView constructors go through initLayout and bindListeners (agree, disagree, policy
 * texts, content tap and a dismiss listener). Both paths share contentView, and dialogType decides
 * which agree or dismiss outcome stores the agreement as accepted. Every callback lookup is
 * null-checked, so the dialog works with no callback registered and only skips the notifications.
 */
package com.yf.shanlinga.omg.utils.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.common.ui.utils.ErrorLogger;
import com.ai.common.ui.utils.PrivacyConfig;
import com.yf.shanlinga.omg.utils.ui.screen.RoundLayout;
import com.yf.shanlinga.omg.utils.ui.screen.DesignScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 隐私协议弹框
 */
public final class PrivacyDialog extends Dialog{

    /**
     * Only the needAgreed constructors set this; onDisagreeClick finishes it when sending the user
     * home fails, and skips that when it is null.
     */
    private Activity activity;

    /**
     * Assigned by initView or initLayout before the listeners are bound, because the bind methods
     * read it.
     */
    private PrivacyAgreementView contentView;

    /**
     * When true, a disagree tap asks the callback's isAgreed() instead of assuming agreement; when
     * false, disagree acts as a close that reports agreement.
     */
    private boolean needAgreed;

    /**
     * Run by onAgreeClick, and by onDisagreeClick only when agreement holds.
     */
    private Function0<Unit> onDismiss = PrivacyDialog$DefaultOnDismiss.INSTANCE;

    /**
     * Builds the close/agree/disagree variant; dialogType stays 0 and no dismiss listener is set
     * on this path.
     */
    public PrivacyDialog(Activity activity, int themeResId, boolean needAgreed){
        super(activity, themeResId);
        this.activity = activity;
        this.needAgreed = needAgreed;
        // DesignScale gets this dialog's context before initView creates any view.
        DesignScale.setContext(this.getContext());
        this.initView();
    }

    public PrivacyDialog(Activity activity, boolean needAgreed){
        // Theme 0 makes Dialog fall back to its default dialog theme.
        this(activity, 0, needAgreed);
    }


    /**
     * Tapping the dialog body reports onDismissed to the callback but does not close the dialog.
     */
    private static final void onBodyClick(View v) {

        PrivacyPolicyCallback callback = PrivacyManager.companion.getCallback();
        if (callback != null) {
            callback.onDismissed();
        }
    }

    /**
     * Order: the onDismiss hook runs before the dialog closes, then the agreement is stored as
     * accepted, then onAgree is reported.
     */
    private static final void onAgreeClick(PrivacyDialog dialog, View v) {

        dialog.onDismiss.invoke();
        dialog.dismiss();
        PrivacyConfig.INSTANCE.markAgreementAccepted();

        PrivacyPolicyCallback callbacks = PrivacyManager.companion.getCallback();
        if (callbacks != null) {
            callbacks.onAgree();
        }
    }

    private static final void onDisagreeClick(PrivacyDialog dialog, View v) {
        // Starts as agreed, so without needAgreed the callback is never asked and the tap counts
        // as agreement.
        boolean isAgree = true;
        if (dialog.needAgreed) {

            PrivacyPolicyCallback callbacks = PrivacyManager.companion.getCallback();
            // With needAgreed and no callback registered, isAgree becomes false. Example:
            // needAgreed true and callback null give isAgree false, so the home screen is
            // launched, onDismiss is skipped and onResult is never sent.
            isAgree = (callbacks != null) && callbacks.isAgreed();
        }

        // 未同意时先回到桌面，回不去则关闭当前 Activity
        if (!isAgree) {
            Context context = dialog.getContext();

            // goHome returns 0 on any failure, in which case the activity is finished instead, if
            // this dialog holds one.
            if (dialog.goHome(context) != 1) {
                Activity activity = dialog.activity;
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        // The onDismiss hook runs only when agreement holds, while the dialog closes in both
        // cases.
        if (isAgree) {
            dialog.onDismiss.invoke();
        }
        dialog.dismiss();

        PrivacyPolicyCallback callbacks = PrivacyManager.companion.getCallback();
        if (callbacks != null) {
            callbacks.onResult(isAgree);
        }
        // Reset to 0 on every disagree tap, agreed or not, after the callback has been told.
        PrivacyConfig.INSTANCE.setPrivacyAgreementState(0);
    }

    /**
     * Closes without touching PrivacyConfig or the callback and without running onDismiss.
     */
    private static final void onCloseClick(PrivacyDialog dialog, View v) {

        dialog.dismiss();
    }


    /**
     * 回到桌面，成功返回 1，失败返回 0
     */
    public final int goHome(Context context){


        try {
            // ACTION_MAIN with CATEGORY_HOME starts the launcher; FLAG_ACTIVITY_NEW_TASK allows
            // starting it from a context that is not an Activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // startActivity can throw, for example ActivityNotFoundException when nothing handles
            // the intent; the catch turns any Throwable into a return of 0.
            context.startActivity(intent);
            return 1;
        } catch (Throwable ignored) {
            return 0;
        }

    }
    private final void initView() {

        // Must be requested before setContentView, which Android enforces by throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {

            // A transparent window background keeps the default dialog frame from showing around
            // the layout.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        Context context = getContext();

        RelativeLayout layout = new RoundLayout(context);
        Context context1 = getContext();
        PrivacyAgreementView view = new PrivacyAgreementView(context1);
        this.contentView = view;
        if (view != null) {
            // Body taps go to onBodyClick, which notifies without closing.
            view.setOnClickListener(v -> onBodyClick(v));
        }
        layout.addView(this.contentView);
        setContentView(layout);
        // Called last because it reads contentView, which is only assigned above.
        bindClickListeners();
    }

    /**
     * Each control is looked up from contentView and is left without a listener if the view
     * returns null for it.
     */
    private final void bindClickListeners() {

        PrivacyAgreementView content = this.contentView;
        LinearLayout closeLayout = content != null ? content.getCloseLayoutView() : null;
        if (closeLayout != null) {
            closeLayout.setOnClickListener(v -> {
                onCloseClick(PrivacyDialog.this, v);
            });
        }

        PrivacyAgreementView content2 = this.contentView;
        View disAgreeBtn = content2 != null ? content2.getDisAgreeBtn() : null;
        if (disAgreeBtn != null) {
            disAgreeBtn.setOnClickListener(v -> {
                onDisagreeClick(PrivacyDialog.this, v);
            });
        }

        PrivacyAgreementView content3 = this.contentView;
        View agreeBtn = content3 != null ? content3.getAgreeBtn() : null;
        if (agreeBtn != null) {
            agreeBtn.setOnClickListener(v -> {
                onAgreeClick(PrivacyDialog.this, v);
            });
        }
    }

    /**
     * Adds nothing to Dialog.show().
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * onDismiss must be non-null, since agree and agreed-disagree taps call invoke on it without a
     * check.
     */
    public final void setOnDismiss(Function0<Unit> onDismiss) {
            this.onDismiss = onDismiss;
    }
    /**
     * Stays 0 on the needAgreed path; on the bodyView path it is compared with PrivacyManager's
     * default and cancelable types to decide when acceptance is stored.
     */
    private int dialogType = 0;
    private View bodyView;
    /**
     * Run by onBodyDisagreeClick, which does not call dismiss() itself.
     */
    private Function0<Unit> dismissAction = DefaultDismissAction.instance;

    public final void setDismissAction(Function0<Unit> dismissAction) {
        // Rejects null with an exception before storing.
        Intrinsics.checkNotNullParameter(dismissAction, "<set-?>");
        this.dismissAction = dismissAction;
    }

    private static final void onPrivateClick(View it) {
        // Records that the privacy text was opened before notifying; the dialog stays open.
        PrivacyConfig.INSTANCE.setPrivateTextRead(true);
        PrivacyPolicyCallback callback = PrivacyManager.companion.getCallback();
        if (callback != null) {
            callback.onPrivateTextClicked();
        }
    }

    private static final void onUserTextClick(View it) {
        // Follows the same pattern for the user agreement text: the flag is set first, then
        // onUserTextClicked is sent if a callback exists.
        PrivacyConfig.INSTANCE.setUserTextRead(true);
        PrivacyPolicyCallback userTextCallback = PrivacyManager.companion.getCallback();
        if (userTextCallback != null) {
            userTextCallback.onUserTextClicked();
        }
    }

    private static final void onContentClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Content taps close the dialog only for the cancelable type; other types ignore them.
        if (this$0.dialogType == PrivacyManager.companion.getCancelableType()) {
            this$0.dismiss();
        }
    }

    private static final void onBodyDisagreeClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Unlike the needAgreed path, disagree here only runs dismissAction and resets the state
        // to 0; no callback is notified.
        this$0.dismissAction.invoke();
        PrivacyConfig.INSTANCE.setPrivacyAgreementState(0);
    }

    private static final void onBodyAgreeClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // dismiss() also triggers the OnDismissListener set in bindListeners, so onDismissed
        // reports to the callback on this path too.
        this$0.dismiss();
        ErrorLogger.instance.logMessage(Intrinsics.stringPlus("Agree policy：", Integer.valueOf(this$0.dialogType)));
        // Only the default type stores acceptance here; for the cancelable type onDismissed stores
        // it instead.
        if (this$0.dialogType == PrivacyManager.companion.getDefaultType()) {
            PrivacyConfig.INSTANCE.markAgreementAccepted();
        }
        PrivacyPolicyCallback privacyCallback = PrivacyManager.companion.getCallback();
        if (privacyCallback != null) {
            privacyCallback.onAgree();
        }
    }

    private static final void onDismissed(PrivacyDialog this$0, DialogInterface it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ErrorLogger.instance.logMessage(Intrinsics.stringPlus("dialog dismiss：", Integer.valueOf(this$0.dialogType)));
        // Runs on every dismissal of a bodyView dialog, including a back press when cancelable.
        // Example: for the cancelable type, a content tap makes onContentClick dismiss, and this
        // then marks the agreement accepted and calls onDismissed.
        if (this$0.dialogType == PrivacyManager.companion.getCancelableType()) {
            PrivacyConfig.INSTANCE.markAgreementAccepted();
        }
        PrivacyPolicyCallback callback = PrivacyManager.companion.getCallback();
        if (callback != null) {
            callback.onDismissed();
        }
    }


    public PrivacyDialog(Activity activity, View bodyView2, int dialogType2, boolean cancelable) {
        this(activity, 0, bodyView2, dialogType2, cancelable);
    }

    public PrivacyDialog(Activity activity, int themeResId, View bodyView2, int dialogType2, boolean cancelable) {
        super(activity, themeResId);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bodyView2, "bodyView");
        this.dialogType = dialogType2;
        this.bodyView = bodyView2;
        // Controls whether the back key can cancel the dialog; any such close still runs
        // onDismissed.
        setCancelable(cancelable);
        Context context = getContext();
        // DesignScale gets the context before initLayout builds views.
        DesignScale.setContext(context);
        initLayout();
    }


    private final void initLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Context context = getContext();
        RelativeLayout rootView = new RoundLayout(context);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // bodyView and dialogType are handed to the content view, so both must be set before this
        // call, as the constructor does.
        PrivacyAgreementView privacyContentView = new PrivacyAgreementView(context2, this.bodyView, this.dialogType);
        this.contentView = privacyContentView;
        if (privacyContentView != null) {
            privacyContentView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PrivacyDialog.onContentClick(PrivacyDialog.this, view);
                }
            });
        }
        rootView.addView(this.contentView);
        setContentView(rootView);
        bindListeners();
    }

    private final void bindListeners() {
        // The dismiss listener is set only on this path, so the needAgreed constructors never
        // reach onDismissed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                PrivacyDialog.onDismissed(PrivacyDialog.this, dialogInterface);
            }
        });
        PrivacyAgreementView privacyContentView = this.contentView;
        if (privacyContentView != null) {
            View disAgreeBtn = privacyContentView.getDisAgreeBtn();
            if (disAgreeBtn != null) {
                disAgreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        PrivacyDialog.onBodyDisagreeClick(PrivacyDialog.this, view);
                    }
                });
            }
        }
        PrivacyAgreementView privacyContentView2 = this.contentView;
        if (privacyContentView2 != null) {
            View agreeBtn = privacyContentView2.getAgreeBtn();
            if (agreeBtn != null) {
                agreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        PrivacyDialog.onBodyAgreeClick(PrivacyDialog.this, view);
                    }
                });
            }
        }
        PrivacyAgreementView privacyContentView3 = this.contentView;
        if (privacyContentView3 != null) {
            // The policy text views get listeners only on this path.
            TextView userText = privacyContentView3.getUserText();
            if (userText != null) {
                userText.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        PrivacyDialog.onUserTextClick(view);
                    }
                });
            }
        }
        PrivacyAgreementView privacyContentView4 = this.contentView;
        if (privacyContentView4 != null) {
            TextView privateText = privacyContentView4.getPrivateText();
            if (privateText != null) {
                privateText.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        PrivacyDialog.onPrivateClick(view);
                    }
                });
            }
        }
    }
}
