/*
 * Registered as an ARouter route, the page inflates about_page, makes back call finish, and fills
 * about_version from the mine_version format with this package's versionName.
 */
package com.yf.shanlinga.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ai.common.ui.utils.ImmersionActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yf.shanlinga.R;

/** The about page: the app's name and version, with a back button. */
@Route(path = "/module_mine/index/about")
public final class AboutActivity extends ImmersionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_page);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // If the package lookup fails, the stack trace is printed and about_version keeps the
        // layout's own text.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.mine_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
