package com.yf.shanlinga.omg.utils.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.common.ui.utils.ErrorLogger;
import com.ai.common.ui.utils.PrivacyConfig;
import com.yf.shanlinga.omg.utils.privacy.ui.DesignScale;
import com.yf.shanlinga.omg.utils.privacy.RoundLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog representing the privacy policy dialog.
 **/
public final class PrivacyDialog extends Dialog {
    private int dialogType = 0;
    private View bodyView;
    private PrivacyContentView contentView;
    private Function0<Unit> dismissAction = DefaultDismissAction.instance;

    public final void setDismissAction(Function0<Unit> dismissAction) {
        Intrinsics.checkNotNullParameter(dismissAction, "<set-?>");
        this.dismissAction = dismissAction;
    }

    private static final void onPrivateClick(View it) {
        PrivacyConfig.INSTANCE.setPrivateTextRead(true);
        PrivacyPolicyCallback callback = PrivacyManager.companion.getCallback();
        if (callback != null) {
            callback.onPrivateTextClicked();
        }
    }

    private static final void onUserTextClick(View it) {
        PrivacyConfig.INSTANCE.setUserTextRead(true);
        PrivacyPolicyCallback userTextCallback = PrivacyManager.companion.getCallback();
        if (userTextCallback != null) {
            userTextCallback.onUserTextClicked();
        }
    }

    private static final void onContentClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.dialogType == PrivacyManager.companion.getCancelableType()) {
            this$0.dismiss();
        }
    }

    private static final void onDisagreeClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismissAction.invoke();
        PrivacyConfig.INSTANCE.setDisagreeState(0);
    }

    private static final void onAgreeClick(PrivacyDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
        ErrorLogger.instance.logMessage(Intrinsics.stringPlus("Agree policy：", Integer.valueOf(this$0.dialogType)));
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
        Context context = getContext();
        DesignScale.initWithContext(context);
        initLayout();
    }


    private final void initLayout() {
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
        Context context = getContext();
        RelativeLayout rootView = new RoundLayout(context);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        PrivacyContentView privacyContentView = new PrivacyContentView(context2, this.bodyView, this.dialogType);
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
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                PrivacyDialog.onDismissed(PrivacyDialog.this, dialogInterface);
            }
        });
        PrivacyContentView privacyContentView = this.contentView;
        if (privacyContentView != null) {
            View disAgreeBtn = privacyContentView.getDisAgreeBtn();
            if (disAgreeBtn != null) {
                disAgreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        PrivacyDialog.onDisagreeClick(PrivacyDialog.this, view);
                    }
                });
            }
        }
        PrivacyContentView privacyContentView2 = this.contentView;
        if (privacyContentView2 != null) {
            View agreeBtn = privacyContentView2.getAgreeBtn();
            if (agreeBtn != null) {
                agreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        PrivacyDialog.onAgreeClick(PrivacyDialog.this, view);
                    }
                });
            }
        }
        PrivacyContentView privacyContentView3 = this.contentView;
        if (privacyContentView3 != null) {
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
        PrivacyContentView privacyContentView4 = this.contentView;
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
