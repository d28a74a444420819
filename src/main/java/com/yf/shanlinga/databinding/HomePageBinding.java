/*
 * Wraps the home_page layout, a LinearLayout root holding a TabLayout and a ViewPager, and exposes
 * both as fields. inflate creates the tree and passes it to bind. bind resolves tab_layout, then
 * view_pager, and throws a NullPointerException naming the first id it could not find.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yf.shanlinga.R;

public final class HomePageBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private HomePageBinding(LinearLayout linearLayout, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = linearLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Passing false to the inflater and adding the view afterwards lets viewGroup provide layout
     * parameters even when z is false. viewGroup must be non-null whenever z is true.
     */
    public static HomePageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.home_page, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static HomePageBinding bind(View view) {
        int i;
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
            if (viewPager != null) {
                return new HomePageBinding((LinearLayout) view, tabLayout, viewPager);
            }
            i = R.id.view_pager;
        } else {
            i = R.id.tab_layout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
