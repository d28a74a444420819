package com.yf.shanlinga;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.common.ui.base.BaseActivity;
import com.ai.common.ui.utils.ErrorLogger;
import com.ai.common.ui.utils.PrivacyConfig;
import com.ai.common.ui.utils.ResUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yf.shanlinga.omg.utils.DiyTextView;
import com.yf.shanlinga.omg.utils.progress.LoadingDialog;
import com.yf.shanlinga.omg.utils.progress.LoadingHelper;
import com.yf.shanlinga.omg.utils.privacy.PrivacyCallback;
import com.yf.shanlinga.omg.utils.privacy.PrivacyDialog;
import com.yf.shanlinga.omg.utils.privacy.PrivacyDialogs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SlaiSplashActivity extends BaseActivity {
    public SlaiSplashActivity() {
        new LinkedHashMap<>();
    }

    private final void showLoading() {
        LoadingHelper.GlobalConfig config = new LoadingHelper.GlobalConfig();
        config.setDrawableRes(R.drawable.progressbar_splash);
        LoadingHelper.instance.setDuration(200);
        LoadingHelper.instance.show(config);
    }

    private final void showPrivacyDialog() {
        PrivacyDialogs.companion.show(new PrivacyCallback() {
            private List<String> scenes = (List<String>) (new ArrayList());

            public final void recordScene(String scene) {
                Intrinsics.checkNotNullParameter(scene, "scene");
                if (!this.scenes.contains(scene)) {
                    this.scenes.add(scene);
                    this.scenes.size();
                }

            }

            @Override
            public void onUserAgreementClicked() {
                this.recordScene("c_1");
                ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", com.ai.common.ui.config.UrlConfig.INSTANCE.getUserAgreementUrl()).navigation();
            }

            @Override
            public void onPrivacyPolicyClicked() {
                this.recordScene("c_2");
                ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", com.ai.common.ui.config.UrlConfig.INSTANCE.getPrivacyPolicyUrl()).navigation();
            }

            @Override
            public void onAgreed() {
                super.onAgreed();
                enterAfterAgreement(SlaiSplashActivity.this);
                ErrorLogger.instance.logMessage("同意协议");
            }

            @Override
            public void onAgreementChanged(boolean agreed) {
                super.onAgreementChanged(agreed);
                ErrorLogger.instance.logMessage("未同意协议");
                if (agreed) {
                    enterAfterAgreement(SlaiSplashActivity.this);
                }

            }
        });
        LayoutInflater layoutInflater = this.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater()");

        View dialogView = layoutInflater.inflate(ResUtils.getLayout(this.getBaseContext(), "dialog_user_agreement_new"), null);

        ConstraintLayout coreLayout = (ConstraintLayout) dialogView.findViewById(ResUtils.getId(this.getBaseContext(), "root_view"));


        int contentId = ResUtils.getId(this.getBaseContext(), "tv_private_content");

        View findViewById = dialogView.findViewById(contentId);

        ((DiyTextView) findViewById).applyClickableSpans("欢迎来到" + this.getString(ResUtils.getString(BaseActivity.Companion.getAppContext(), "app_name")) + "！" + this.getString(R.string.user_private_content), "《用户协议》", "《隐私政策》", Color.parseColor("#00C2FE"));
        PrivacyDialog.Builder builder = PrivacyDialog.builder;
        builder.updateCancelable(true);
        Intrinsics.checkNotNullExpressionValue(coreLayout, "coreLayout");
        builder.show(coreLayout);
    }

    public static final void enterAfterAgreement(SlaiSplashActivity activity) {
        activity.loadAndEnterMain();
    }

    private final void loadAndEnterMain() {
        loadingDone loadingDone = new loadingDone();
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(this, loadingDone);
    }

    private final class loadingDone extends Lambda implements Function0 {

        loadingDone() {
            super(0);
        }

        @Override
        public Object invoke() {

            enterMain();
            return Unit.INSTANCE;
        }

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
    public final void checkPrivacy() {
        if (!PrivacyConfig.INSTANCE.isAgreementAccepted()) {
            try {
                new PrivacyDialog().show(this);
            } catch (Throwable e) {
                ErrorLogger.instance.logThrowable(e);
            }
        } else {
            this.loadAndEnterMain();
        }
    }

}
