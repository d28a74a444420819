package com.yf.shanlinga.omg.utils.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ai.common.ui.utils.PrivacyConfig;
import com.yf.shanlinga.omg.utils.ui.screen.RoundLayout;
import com.yf.shanlinga.omg.utils.privacy.widget.ScreenAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 隐私协议弹框
 */
public final class PrivacyDialog extends Dialog{

    private Activity activity;

    private PrivacyContentView contentView;

    private boolean needAgreed;

    private Function0<Unit> onDismiss = PrivacyDialog$DefaultOnDismiss.INSTANCE;

    public PrivacyDialog(Activity activity, int themeResId, boolean needAgreed){
        super(activity, themeResId);
        this.activity = activity;
        this.needAgreed = needAgreed;
        ScreenAdapter.adaptScreen(this.getContext());
        this.initView();
    }

    public PrivacyDialog(Activity activity, boolean needAgreed){
        this(activity, 0, needAgreed);
    }


    private static final void onBodyClick(View v) {

        PrivacyDialogCallback privacyDialog = PrivacyManager.Companion.getPrivacyDialog();
        if (privacyDialog != null) {
            privacyDialog.onClose();
        }
    }

    private static final void onAgreeClick(PrivacyDialog dialog, View v) {

        dialog.onDismiss.invoke();
        dialog.dismiss();
        PrivacyConfig.INSTANCE.markAgreementAccepted();

        PrivacyDialogCallback callbacks = PrivacyManager.Companion.getPrivacyDialog();
        if (callbacks != null) {
            callbacks.onAgree();
        }
    }

    private static final void onDisagreeClick(PrivacyDialog dialog, View v) {
        boolean isAgree = true;
        if (dialog.needAgreed) {

            PrivacyDialogCallback callbacks = PrivacyManager.Companion.getPrivacyDialog();
            isAgree = (callbacks != null) && callbacks.isAgreed();
        }

        // 未同意时先回到桌面，回不去则关闭当前 Activity
        if (!isAgree) {
            Context context = dialog.getContext();

            if (dialog.goHome(context) != 1) {
                Activity activity = dialog.activity;
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        if (isAgree) {
            dialog.onDismiss.invoke();
        }
        dialog.dismiss();

        PrivacyDialogCallback callbacks = PrivacyManager.Companion.getPrivacyDialog();
        if (callbacks != null) {
            callbacks.onResult(isAgree);
        }
        PrivacyConfig.INSTANCE.setAgreeStatus(0);
    }

    private static final void onCloseClick(PrivacyDialog dialog, View v) {

        dialog.dismiss();
    }


    /**
     * 回到桌面，成功返回 1，失败返回 0
     */
    public final int goHome(Context context){


        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
            return 1;
        } catch (Throwable ignored) {
            return 0;
        }

    }
    private final void initView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {

            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        Context context = getContext();

        RelativeLayout layout = new RoundLayout(context);
        Context context1 = getContext();
        PrivacyContentView view = new PrivacyContentView(context1);
        this.contentView = view;
        if (view != null) {
            view.setOnClickListener(v -> onBodyClick(v));
        }
        layout.addView(this.contentView);
        setContentView(layout);
        bindClickListeners();
    }

    private final void bindClickListeners() {

        PrivacyContentView content = this.contentView;
        LinearLayout closeLayout = content != null ? content.getCloseLayoutView() : null;
        if (closeLayout != null) {
            closeLayout.setOnClickListener(v -> {
                onCloseClick(PrivacyDialog.this, v);
            });
        }

        PrivacyContentView content2 = this.contentView;
        View disAgreeBtn = content2 != null ? content2.getDisAgreeBtn() : null;
        if (disAgreeBtn != null) {
            disAgreeBtn.setOnClickListener(v -> {
                onDisagreeClick(PrivacyDialog.this, v);
            });
        }

        PrivacyContentView content3 = this.contentView;
        View agreeBtn = content3 != null ? content3.getAgreeBtn() : null;
        if (agreeBtn != null) {
            agreeBtn.setOnClickListener(v -> {
                onAgreeClick(PrivacyDialog.this, v);
            });
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public final void setOnDismiss(Function0<Unit> onDismiss) {
            this.onDismiss = onDismiss;
    }
}
