package com.yf.shanlinga.ui;

import android.os.Bundle;

import com.ai.common.ui.base.BaseActivity;
import com.ai.common.ui.base.FragmentNavigator;
import com.ai.common.ui.base.StatusBarHelper;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import slaibWT.slaiqbZ.slaivc7r;

@Route(path = "/module_pure/make_act")
public final class MakePageActivity extends BaseActivity {

    public MakePageActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper statusBarHelper = StatusBarHelper.INSTANCE;
        statusBarHelper.setStatusBarColor(BaseActivity.Companion.getStatusBarColor());
        statusBarHelper.initStatusBar(this);
        ARouter.getInstance().inject(this);
        FragmentNavigator.navigate$default(getCurrentActivity(), "/module_pure/make_page",
                slaivc7r.slaiC27QA(TuplesKt.to("make_type", 1)), null, 4, null);
    }
}
