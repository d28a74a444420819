/*
 * Shows one category's templates as a two-column grid that pages in more entries through the
 * load-more footer. loadMore asks the TemplateViewModel for the current page. Results come back
 * through the view model's LiveData to onTemplatesLoaded, which appends them to the adapter,
 * advances page and recomputes noMoreData from the reported total. The adapter, page and
 * noMoreData live on the fragment rather than the view, so a new view shows the items already
 * loaded. Tapping an item publishes the whole list through TemplateViewModel.Companion and opens
 * the play page with the paging state.
 */
package com.yf.shanlinga.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.common.ui.utils.BaseFragment;
import com.ai.common.ui.utils.ErrorLogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yf.shanlinga.databinding.CategoryListFgmBinding;
import com.yf.shanlinga.ui.adapter.VideoAdapter;
import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;
import com.yf.shanlinga.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CategoryListFragment extends BaseFragment {

    /**
     * Replaced on every onCreateView. Reads while it is null throw
     * UninitializedPropertyAccessException.
     */
    private CategoryListFgmBinding binding;
    /**
     * Holds 0 when no id is given, and is read back from the arguments on the first onViewCreated.
     */
    private long categoryId;
    /**
     * Created once and kept across view recreation, so appended items persist.
     */
    private VideoAdapter adapter;
    /**
     * Next page number to request, starting at 1.
     */
    private int page;
    private GridLayoutManager layoutManager;
    /**
     * Guards the first load and the observer registration so they happen once per fragment
     * instance, not once per view.
     */
    private boolean initialized;
    /**
     * True once the adapter holds at least the reported total; loadMore then stops asking for
     * pages.
     */
    private boolean noMoreData;
    /**
     * Yields a TemplateViewModel kept in this fragment's own ViewModelStore, created on first
     * getValue.
     */
    private final Lazy viewModel$delegate;
    public Map<Integer, View> viewCache;

    // 系统重建页面时使用，分类 id 从参数中恢复
    public CategoryListFragment() {
        // Passing null makes the other constructor store 0 as the category id.
        this(null);
    }

    public CategoryListFragment(Long categoryId) {
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TemplateViewModel.class), new CategoryListFragment$ViewModelStoreProvider(new CategoryListFragment$FragmentProvider(this)), null);
        this.categoryId = categoryId == null ? 0 : categoryId.longValue();
        Bundle args = new Bundle();
        // The id is also stored under category_id, so onViewCreated can read it back from the
        // arguments.
        args.putLong("category_id", this.categoryId);
        setArguments(args);
        this.page = 1;
        this.viewCache = new LinkedHashMap<>();
    }

    private final TemplateViewModel getViewModel() {
        return (TemplateViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CategoryListFgmBinding inflate = CategoryListFgmBinding.inflate(inflater, container, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (!this.initialized) {
            // Both constructors set arguments, so requireArguments has a bundle to return for
            // instances built here.
            this.categoryId = requireArguments().getLong("category_id");
            loadMore();
            // observeForever is not tied to the fragment's lifecycle, so delivery does not wait
            // for the view to be started. The initialized guard keeps it to one registration per
            // fragment.
            getViewModel().getTemplateLiveData().observeForever(template -> onTemplatesLoaded(this, template));
            this.initialized = true;
        }
        // 被 ViewPager 移除后再加回时，新建的视图也要接上适配器和监听
        initRecyclerView();
    }

    private static final void onTemplatesLoaded(CategoryListFragment this$0, DataTemplate it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Integer total = it.getTotal();
        // A missing total counts as 0.
        int t = total == null ? 0 : total.intValue();
        List<DataTemplate.TemplateEntity> list = it.getEntities();
        if (list != null) {
            // page advances only when the response carries an entity list, even an empty one. A
            // response without a list leaves the same page to be requested next time.
            this$0.page++;
            VideoAdapter baseAdapter = this$0.adapter;
            if (baseAdapter != null) {
                baseAdapter.addData(list);
            }
        }
        VideoAdapter baseAdapter2 = this$0.adapter;
        List data;
        int size;
        if (baseAdapter2 != null && (data = baseAdapter2.getData()) != null) {
            size = data.size();
        } else {
            size = 0;
        }
        // Example: a total of 45 with 40 items held gives false, so another page may be requested;
        // 45 with 45 gives true. A total of 0 sets the flag whatever the item count.
        this$0.noMoreData = t <= size;
        CategoryListFgmBinding categoryListFgmBinding = this$0.binding;
        if (categoryListFgmBinding != null) {
            // Ends the load-more footer animation whether or not new items arrived.
            categoryListFgmBinding.refreshLayout.finishLoadMore();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    private final void initRecyclerView() {
        CategoryListFgmBinding categoryListFgmBinding = this.binding;
        if (categoryListFgmBinding != null) {
            // Pull-to-refresh is turned off; the refresh layout is used only for its load-more
            // footer.
            categoryListFgmBinding.refreshLayout.setEnableRefresh(false);
            if (this.adapter == null) {
                this.adapter = new VideoAdapter();
            }
            // A layout manager can be attached to only one RecyclerView, so each new view gets its
            // own two-column grid manager.
            this.layoutManager = new GridLayoutManager(requireContext(), 2);
            CategoryListFgmBinding categoryListFgmBinding2 = this.binding;
            if (categoryListFgmBinding2 != null) {
                RecyclerView it = categoryListFgmBinding2.rvHome;
                it.setLayoutManager(this.layoutManager);
                // With nested scrolling off, the grid's scrolls are not passed on to a
                // nested-scrolling parent.
                it.setNestedScrollingEnabled(false);
                it.setAdapter(this.adapter);
                it.addOnScrollListener(new CategoryListFragment$ScrollListener());
                VideoAdapter baseAdapter = this.adapter;
                if (baseAdapter != null) {
                    // Setting the click listener again on the reused adapter replaces the one set
                    // for an earlier view.
                    baseAdapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(this, clickedAdapter, view, position));
                }
                CategoryListFgmBinding categoryListFgmBinding3 = this.binding;
                if (categoryListFgmBinding3 != null) {
                    // Each load-more gesture logs a message and goes through loadMore, so the
                    // noMoreData check applies.
                    categoryListFgmBinding3.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(this, refreshLayout));
                    CategoryListFgmBinding categoryListFgmBinding4 = this.binding;
                    if (categoryListFgmBinding4 != null) {
                        categoryListFgmBinding4.rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                                super.onScrollStateChanged(recyclerView, newState);
                                // Log how many grid rows were scrolled once scrolling stops
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    GridLayoutManager manager = CategoryListFragment.this.layoutManager;
                                    if (manager != null) {
                                        // Example: with 2 spans and last visible position 9, rows
                                        // is 9 / 2 = 4, the zero-based row index of that item. An
                                        // empty grid returns -1, which also gives 0 under integer
                                        // division.
                                        int rows = manager.findLastVisibleItemPosition() / manager.getSpanCount();
                                        ErrorLogger.instance.logMessage(Intrinsics.stringPlus("Scrolled Rows: ", rows));
                                    }
                                }
                            }
                        });
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    private static final void onLoadMore(CategoryListFragment this$0, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        ErrorLogger.instance.logMessage("setOnLoadMoreListener");
        this$0.loadMore();
    }

    private final void loadMore() {
        // When the last response already reached the total, no request is made. The toast says all
        // templates are loaded, and finishLoadMore stops the footer so it does not keep spinning.
        if (this.noMoreData) {
            ToastUtils.show("已经加载完全部模板");
            CategoryListFgmBinding categoryListFgmBinding = this.binding;
            if (categoryListFgmBinding != null) {
                categoryListFgmBinding.refreshLayout.finishLoadMore();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            // The result arrives later through the LiveData observer; page is advanced only there.
            getViewModel().loadTemplates(this.categoryId, this.page);
        }
    }

    private static final void onItemClick(CategoryListFragment this$0, BaseQuickAdapter baseAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(baseAdapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        TemplateViewModel.Companion companion = TemplateViewModel.Companion;
        VideoAdapter baseAdapter2 = this$0.adapter;
        // Publishes the adapter's full list through the static companion field, or null when there
        // is no adapter, so it can be reached outside this fragment.
        companion.setTemplateEntities(baseAdapter2 == null ? null : baseAdapter2.getData());
        // position indexes that list, page is the next page number to request, and noMoreData
        // tells whether the total has been reached.
        ARouter.getInstance().build("/module_pure/play_page").withInt("init_position", position).withInt("page", this$0.page).withBoolean("noMoreData", this$0.noMoreData).navigation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views along with the destroyed view.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
