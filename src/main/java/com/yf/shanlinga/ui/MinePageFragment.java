/*
 * Shows the "mine" page: a one-column list of template results, a header that reveals the Qid
 * after ten taps, and buttons for contact and settings. onCreateView stores the view binding, and
 * setupRecyclerView and setupClickListeners both read it, so the view must be created before
 * onViewReady runs them. The list's adapter is built lazily and kept by the fragment. It is filled
 * by loadResults, and then changed by add and state events observed for the view's lifetime, which
 * append entries or refresh them by task id.
 */
package com.yf.shanlinga.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.common.ui.utils.BaseFragment;
import com.ai.common.ui.utils.ErrorLogger;
import com.ai.common.ui.utils.Qid;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yf.shanlinga.databinding.MinePageBinding;
import com.yf.shanlinga.utils.ToastUtils;
import com.yf.shanlinga.ui.result.TemplateAdapter;
import com.yf.shanlinga.ui.dialog.ContactDialog;
import com.yf.shanlinga.utils.job.MekerAddEvents;
import com.yf.shanlinga.utils.job.MekerStateEvents;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Route(path = "/module_pure/mine_page")
public final class MinePageFragment extends BaseFragment {

    /**
     * Emptied by clearViewCache when the view is destroyed, so no cached View outlives the view it
     * came from.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the cache is emptied once the base class has finished
        // with the view.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        findViewCache.clear();
    }

    private MinePageBinding binding;
    /**
     * Header taps since the last reset. It lives on the fragment rather than the view, so the
     * count carries over if the view is recreated.
     */
    private int clickCount;
    private GridLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        // Adding it here as well would insert the view twice.
        MinePageBinding it = MinePageBinding.inflate(inflater, container, false);
        binding = it;
        return it.getRoot();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        setupRecyclerView();
        setupClickListeners();
    }

    private final TemplateAdapter getAdapter() {
        return (TemplateAdapter) adapterLazy.getValue();
    }

    private final void setupRecyclerView() {
        // A span count of 1 makes the grid lay items out as a single vertical column.
        this.layoutManager = new GridLayoutManager(this.requireContext(), 1);

        RecyclerView recyclerView = binding.resultRecycler;
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list does not pass its scroll deltas to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.getAdapter());
        recyclerView.addOnScrollListener(new ScrollListener());
        // The same lazily built adapter handed to the RecyclerView above, so the results loaded
        // here are the ones shown.
        TemplateAdapter adapter = this.getAdapter();
        if (adapter != null) {
            adapter.loadResults();
        }

        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and cannot reach a stale binding. Each added entity is appended and then logged.
        MekerAddEvents.observe(getViewLifecycleOwner(), newStudioEntity -> {
            if (getAdapter() != null) {
                getAdapter().addItem(newStudioEntity);
            }
            ErrorLogger.instance.logMessage("监听到添加：" + newStudioEntity);
        });

        MekerStateEvents.observe(getViewLifecycleOwner(), newStudioEntity -> {
            if (getAdapter() != null) {
                // Only the task id is passed, so the adapter finds the matching item itself.
                getAdapter().updateItem(newStudioEntity.getTaskId());
            }
            ErrorLogger.instance.logMessage("监听状态更新：" + newStudioEntity);
        });

        // Shows the Qid after ten taps
        binding.head.setOnClickListener(v -> {
            // Example: the tenth tap shows the toast and resets the count to 0, so the twentieth
            // tap shows it again.
            clickCount++;
            if (clickCount >= 10) {
                ToastUtils.show("Qid：" + Qid.getQid());
                clickCount = 0;
            }
        });
    }

    /**
     * Checks the RecyclerView argument for null and then defers both scroll callbacks to the base
     * class, adding no behaviour of its own.
     */
    public static final class ScrollListener extends RecyclerView.OnScrollListener {
        ScrollListener() {
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    private final void setupClickListeners() {
        binding.contactUs.setOnClickListener(v -> {
            // Uses the host activity, so the dialog is shown in the activity that holds this
            // fragment.
            ContactDialog.Companion.show(this.requireActivity());
        });

        binding.mineEntry.setOnClickListener(v -> {
            requireActivity().startActivity(new Intent(this.requireContext(), SettingActivity.class));
        });
    }

    /**
     * The adapter is created on the first getAdapter call and reused afterwards. Because it is a
     * fragment field, it survives view recreation along with its items.
     */
    private final Lazy adapterLazy = LazyKt.lazy(AdapterFactory.instance);

    /**
     * Stateless zero-argument function used as the lazy initializer. Each invoke builds a new
     * TemplateAdapter, but the lazy wrapper calls it only once.
     */
    static final class AdapterFactory extends Lambda<TemplateAdapter> implements Function0<TemplateAdapter> {

        public static final AdapterFactory instance = new AdapterFactory();

        AdapterFactory() {
            super(0);
        }

        @Override
        public final TemplateAdapter invoke() {
            return new TemplateAdapter();
        }
    }
}
