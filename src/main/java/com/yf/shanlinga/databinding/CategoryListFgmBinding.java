/*
 * Holds typed references to the views of the category_list_fgm layout, whose root is itself a
 * SmartRefreshLayout wrapping a RecyclerView. inflate builds the view tree and hands it to bind,
 * which looks up the list and either returns the binding or throws naming the missing id.
 */
package com.yf.shanlinga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yf.shanlinga.R;

public final class CategoryListFgmBinding {
    public final SmartRefreshLayout refreshLayout;
    private final SmartRefreshLayout rootView;
    public final RecyclerView rvHome;

    /**
     * The first two arguments are the same object, so rootView and refreshLayout point at one
     * view.
     */
    private CategoryListFgmBinding(SmartRefreshLayout smartRefreshLayout, SmartRefreshLayout smartRefreshLayout2, RecyclerView recyclerView) {
        this.rootView = smartRefreshLayout;
        this.refreshLayout = smartRefreshLayout2;
        this.rvHome = recyclerView;
    }

    /**
     * Inflates without attaching so the parent only supplies layout parameters, then adds the view
     * itself when z is true, which needs a non-null viewGroup.
     */
    public static CategoryListFgmBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.category_list_fgm, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CategoryListFgmBinding bind(View view) {
        // The root is cast directly, so a layout with another root type fails here with a
        // ClassCastException.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_home);
        if (recyclerView != null) {
            return new CategoryListFgmBinding(smartRefreshLayout, smartRefreshLayout, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_home)));
    }

    public SmartRefreshLayout getRoot() {
        return this.rootView;
    }
}
