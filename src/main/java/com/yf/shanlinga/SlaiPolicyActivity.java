package com.yf.shanlinga;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ai.common.ui.utils.FragmentRouter;
import com.ai.common.ui.utils.ImmersionActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;

/**
 * Host of the policy page: shows the SlaiPolicyWebFragment route with the url it was opened with.
 */
@Route(path = "/module_mine/index/secrets_hw")
public final class SlaiPolicyActivity extends ImmersionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is built on every create. After a recreation this instance is never added,
        // and the restored one is used instead.
        Fragment fragment = FragmentRouter.INSTANCE.buildFragment("/module_mine/index/secrets", Collections.singletonMap("url", getIntent().getStringExtra("url")));
        // ARouter fills the fragment's autowired fields from its arguments before the fragment is
        // attached.
        ARouter.getInstance().inject(fragment);
        // the page's back (FragmentRouter.back pops it) closes this host
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // The page's own entry is the only one on the stack, so a count of 0 means it has been
            // popped.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) finish();
        });
        // after a recreation the restored page is already there
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
