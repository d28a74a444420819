/*
 * Activity at the route /module_pure/make_act that makes the status bar transparent and runs
 * ARouter field injection on itself. It then calls FragmentRouter.replace for the route
 * /module_pure/make_page, passing make_type as 1. It sets no content view of its own here.
 */
package com.yf.shanlinga.ui;

import android.os.Bundle;

import com.ai.common.ui.utils.FragmentRouter;
import com.ai.common.ui.utils.ImmersionActivity;
import com.ai.common.ui.utils.StatusBarUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@Route(path = "/module_pure/make_act")
public final class MakePageActivity extends ImmersionActivity {

    public MakePageActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the base class.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.INSTANCE.setTransparentStatusBar(this);
        ARouter.getInstance().inject(this);
        FragmentRouter.INSTANCE.replace("/module_pure/make_page",
                MapsKt.mapOf(TuplesKt.to("make_type", 1)), "");
    }
}
