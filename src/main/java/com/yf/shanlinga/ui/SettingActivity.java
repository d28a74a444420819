/*
 * Settings screen with six tappable entries. Back finishes the activity, and about and the
 * algorithm page open their ARouter routes. The user agreement and the privacy policy both open
 * the /module_mine/index/secrets_hw route with a url extra from UrlConfig, and contact us shows
 * ContactDialog. onCreate inflates the binding against the decor view, sets it as content, and
 * only then wires the listeners, which need the binding.
 */
package com.yf.shanlinga.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ai.common.ui.utils.ImmersionActivity;
import com.ai.common.ui.config.UrlConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yf.shanlinga.databinding.SettingPageBinding;
import com.yf.shanlinga.ui.dialog.ContactDialog;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SettingActivity extends ImmersionActivity {

    /**
     * Assigned in onCreate before setListeners runs.
     */
    private SettingPageBinding binding;

    public SettingActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Rereads the binding before each listener. The first null found stops wiring with
     * UninitializedPropertyAccessException, so every view after that point would keep no listener.
     */
    private final void setListeners() {
        SettingPageBinding settingPageBinding = this.binding;
        if (settingPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        settingPageBinding.back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackClick(SettingActivity.this, view);
            }
        });
        SettingPageBinding settingPageBinding2 = this.binding;
        if (settingPageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        settingPageBinding2.aboutUs.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The static click helpers need no activity, because ARouter navigation needs only
                // the route; the clicked View is ignored.
                onAboutClick(view);
            }
        });
        SettingPageBinding settingPageBinding3 = this.binding;
        if (settingPageBinding3 != null) {
            settingPageBinding3.algorithm.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // This is the route AlgroPageAcivity declares, so the entry opens that
                    // activity.
                    onAlgroClick(view);
                }
            });
            SettingPageBinding settingPageBinding4 = this.binding;
            if (settingPageBinding4 != null) {
                settingPageBinding4.userPolicy.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        // The two policy entries share one route and differ only in the string
                        // passed under the key url.
                        onAgreementClick(view);
                    }
                });
                SettingPageBinding settingPageBinding5 = this.binding;
                if (settingPageBinding5 != null) {
                    settingPageBinding5.privacyPolicy.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            onPrivacyClick(view);
                        }
                    });
                    SettingPageBinding settingPageBinding6 = this.binding;
                    if (settingPageBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingPageBinding6.contactUs.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            onContactClick(SettingActivity.this, view);
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    private static final void onBackClick(SettingActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Finishing is all the back entry does.
        this$0.finish();
    }

    private static final void onAboutClick(View it) {
        ARouter.getInstance().build("/module_mine/index/about").navigation();
    }

    private static final void onAlgroClick(View it) {
        ARouter.getInstance().build("/module_pure/algro_page").navigation();
    }

    private static final void onAgreementClick(View it) {
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", UrlConfig.INSTANCE.getUserAgreementUrl()).navigation();
    }

    private static final void onPrivacyClick(View it) {
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", UrlConfig.INSTANCE.getPrivacyPolicyUrl()).navigation();
    }

    private static final void onContactClick(SettingActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Passes this activity to ContactDialog.Companion.show, which displays the contact dialog.
        ContactDialog.Companion.show(this$0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // If the decor view is not a ViewGroup, the cast yields null and the check throws
        // NullPointerException.
        ViewGroup it = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        Intrinsics.checkNotNull(it);
        // attachToRoot is false, so the decor view only supplies layout parameters and
        // setContentView attaches the layout.
        SettingPageBinding inflate = SettingPageBinding.inflate(getLayoutInflater(), it, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, decorView, false)");
        this.binding = inflate;
        // The binding was just assigned a non-null value, so this branch always runs and the
        // exception after it is not reached.
        if (inflate != null) {
            setContentView(inflate.getRoot());
            setListeners();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
