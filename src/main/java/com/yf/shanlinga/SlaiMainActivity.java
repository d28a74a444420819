package com.yf.shanlinga;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ai.common.ui.utils.FragmentRouter;
import com.ai.common.ui.utils.ImmersionActivity;

import java.util.Collections;

/**
 * The main screen: home, make (free mode) and mine under a bottom tab bar, switched by show/hide.
 */
public final class SlaiMainActivity extends ImmersionActivity {
    /**
     * PATHS and TABS are index-aligned. PATHS doubles as the fragment tags used to find restored
     * pages.
     */
    private static final String[] PATHS = {"/module_pure/home_page", "/module_pure/make_page", "/module_pure/mine_page"};
    private static final int[] TABS = {R.id.tab_home, R.id.tab_make, R.id.tab_mine};
    private final Fragment[] pages = new Fragment[PATHS.length];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slai_main);
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> showPage(index));
        }
        // after a recreation the restored pages (hidden as they were) are taken back, and the saved tab is shown
        if (savedInstanceState != null) {
            // Restored pages are found by tag. A page that was never opened stays null and is
            // built when it is first shown.
            for (int i = 0; i < PATHS.length; i++) pages[i] = getSupportFragmentManager().findFragmentByTag(PATHS[i]);
        }
        // current starts at -1, so this first call always runs, even for tab 0.
        showPage(savedInstanceState == null ? 0 : savedInstanceState.getInt("current", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    public final void showPage(int index) {
        // Tapping the tab that is already showing does nothing.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) transaction.hide(pages[current]);
        if (pages[index] == null) {
            pages[index] = FragmentRouter.INSTANCE.buildFragment(PATHS[index], Collections.emptyMap());
            transaction.add(R.id.main_container, pages[index], PATHS[index]);
        } else {
            transaction.show(pages[index]);
        }
        // The tab switch also goes through after the state is saved, but it may then be lost when
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TABS.length; i++) findViewById(TABS[i]).setSelected(i == index);
        // current changes at once, even though the transaction runs later.
        current = index;
    }
}
