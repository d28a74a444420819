/*
 * Keeps the user on a start screen until the privacy terms are handled, then opens
 * SlaiMainActivity. onCreate calls showPrivacyDialog and showLoading before checkPrivacy, so the
 * consent callback, dialog body and loading style are set before any dialog is shown. checkPrivacy
 * shows the consent dialog, or goes straight to loadAndEnterMain if PrivacyConfig says it was
 * already shown. Agreeing in the dialog leads to the same method. It shows a LoadingDialog whose
 * completion function starts the main activity and finishes this one.
 */
package com.yf.shanlinga;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.common.ui.utils.BaseApplication;
import com.ai.common.ui.utils.ErrorLogger;
import com.ai.common.ui.utils.ImmersionActivity;
import com.ai.common.ui.utils.PrivacyConfig;
import com.ai.common.ui.utils.ResUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yf.shanlinga.omg.utils.DiyTextView;
import com.yf.shanlinga.omg.utils.progress.LoadingDialog;
import com.yf.shanlinga.omg.utils.progress.DialogSettings;
import com.yf.shanlinga.omg.utils.privacy.PrivacyManager;
import com.yf.shanlinga.omg.utils.privacy.PrivacyPolicyCallback;
import com.yf.shanlinga.omg.utils.privacy.PrivacySettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SlaiSplashActivity extends ImmersionActivity {
    public SlaiSplashActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Shows nothing itself: it puts a UI config with the splash progress drawable, plus a duration
     * of 200, into the shared DialogSettings instance.
     */
    private final void showLoading() {
        DialogSettings.UiConfig config = new DialogSettings.UiConfig();
        config.setDrawableRes(R.drawable.progressbar_splash);
        DialogSettings.instance.setDuration(200);
        DialogSettings.instance.setGlobalConfig(config);
    }

    /**
     * Registers the consent callback with PrivacySettings, then builds the dialog body from
     * layouts and ids resolved by name and passes it to PrivacyManager; the dialog itself appears
     * later, in checkPrivacy.
     */
    private final void showPrivacyDialog() {
        PrivacySettings.Companion.register(new PrivacyPolicyCallback() {
            // Scene tags for links clicked in this dialog, kept in first-click order.
            private List<String> scenes = new ArrayList<>();

            public final void recordScene(String scene) {
                Intrinsics.checkNotNullParameter(scene, "scene");
                // Duplicates are skipped, so clicking the user-agreement link twice still records
                // "c_1" only once.
                if (!this.scenes.contains(scene)) {
                    this.scenes.add(scene);
                    this.scenes.size();
                }

            }

            @Override
            public void onUserTextClicked() {
                this.recordScene("c_1");
                // Both links open the same route and differ only in the "url" extra, which is
                // taken from UrlConfig.
                ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", com.ai.common.ui.config.UrlConfig.INSTANCE.getUserAgreementUrl()).navigation();
            }

            @Override
            public void onPrivateTextClicked() {
                this.recordScene("c_2");
                ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", com.ai.common.ui.config.UrlConfig.INSTANCE.getPrivacyPolicyUrl()).navigation();
            }

            @Override
            public void onAgree() {
                super.onAgree();
                enterAfterAgreement(SlaiSplashActivity.this);
                ErrorLogger.instance.logMessage("同意协议");
            }

            // The message is logged for every result; only agreed == true goes on to load the main
            // screen.
            @Override
            public void onResult(boolean agreed) {
                super.onResult(agreed);
                ErrorLogger.instance.logMessage("未同意协议");
                if (agreed) {
                    enterAfterAgreement(SlaiSplashActivity.this);
                }

            }
        });
        LayoutInflater layoutInflater = this.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater()");

        // Layout and view ids are resolved by resource name at runtime through ResUtils, using the
        // base context, instead of through R.
        View dialogView = layoutInflater.inflate(ResUtils.getLayout(this.getBaseContext(), "dialog_user_agreement_new"), null);

        ConstraintLayout coreLayout = dialogView.findViewById(ResUtils.getId(this.getBaseContext(), "root_view"));


        int contentId = ResUtils.getId(this.getBaseContext(), "tv_private_content");

        DiyTextView contentText = dialogView.findViewById(contentId);

        // The text is "欢迎来到" + app name + "！" + user_private_content; the two bracketed titles
        // inside it get clickable spans coloured #00C2FE.
        contentText.applyClickableSpans("欢迎来到" + this.getString(ResUtils.getString(BaseApplication.companion.getApp2(), "app_name")) + "！" + this.getString(R.string.user_private_content), "《用户协议》", "《隐私政策》", Color.parseColor("#00C2FE"));
        PrivacyManager.Companion builder = PrivacyManager.companion;
        // The cancelable flag and the root_view body are set on the shared companion before
        // checkPrivacy creates a new PrivacyManager.
        builder.updateCancelable(true);
        Intrinsics.checkNotNullExpressionValue(coreLayout, "coreLayout");
        builder.setBodyViewChecked(coreLayout);
    }

    /**
     * Static entry point that the consent callback uses to start loading; it only forwards to
     * loadAndEnterMain.
     */
    public static final void enterAfterAgreement(SlaiSplashActivity activity) {
        activity.loadAndEnterMain();
    }

    /**
     * Navigation happens only when the LoadingDialog invokes LoadingDone after it is shown.
     */
    private final void loadAndEnterMain() {
        LoadingDone loadingDone = new LoadingDone();
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(this, loadingDone);
    }

    /**
     * Kotlin Function0 form of the completion callback; arity 0 goes to Lambda because invoke
     * takes no arguments.
     */
    private final class LoadingDone extends Lambda implements Function0 {

        LoadingDone() {
            super(0);
        }

        @Override
        public Object invoke() {

            enterMain();
            return Unit.INSTANCE;
        }

        /**
         * Finishing this activity after starting the main one means that pressing back on the main
         * screen does not return here.
         */
        public final void enterMain() {
            ErrorLogger.instance.logMessage("进度条结束");

            Intent intent = new Intent(SlaiSplashActivity.this, SlaiMainActivity.class);
            SlaiSplashActivity.this.startActivity(intent);
            SlaiSplashActivity.this.finish();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.fragment_splash);

        this.showPrivacyDialog();
        this.showLoading();
        this.checkPrivacy();
    }
    /**
     * A Throwable from showing the dialog is logged and not rethrown, and no navigation follows in
     * that case.
     */
    public final void checkPrivacy() {
        if (!PrivacyConfig.INSTANCE.isAgreementDialogShown()) {
            try {
                new PrivacyManager().showPrivacyDialog(this);
            } catch (Throwable e) {
                ErrorLogger.instance.logError(e);
            }
        } else {
            // Once the dialog is recorded as shown, loading starts directly without asking again.
            this.loadAndEnterMain();
        }
    }

}
