/*
 * Scroll listener added to the category grid. It only checks that the RecyclerView is not null,
 * which throws NullPointerException otherwise, and then defers to the base class, so it adds no
 * behaviour of its own.
 */
package com.yf.shanlinga.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryListFragment$ScrollListener extends RecyclerView.OnScrollListener {
    CategoryListFragment$ScrollListener() {}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
    }
}
