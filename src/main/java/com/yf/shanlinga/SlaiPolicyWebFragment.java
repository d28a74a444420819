/*
 * Shows a web page in a WebView. The url field is filled by ARouter injection from the arguments.
 * onViewCreated calls initViews, which loads that page and attaches PolicyWebViewClient. Views are
 * fetched through findCachedView, which stores findViewById hits in viewCache until onDestroyView
 * clears it. The toolbar's navigation button and onBackPressed both leave through
 * getRouter().back().
 */
package com.yf.shanlinga;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import com.ai.common.ui.utils.BaseFragment;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Des：隐私告知书 - web
 */
@Route(path = "/module_mine/index/secrets")
public final class SlaiPolicyWebFragment extends BaseFragment {

    /**
     * Starts as an empty string; injection overwrites it with the argument value, which
     * Bundle.getString returns as null when the "url" key is missing.
     */
    @Keep
    // @Autowired: injected by SlaiPolicyWebFragment$$ARouter$$Autowired (in sources), so kept out of the ARouter processor's view
    public String url = "";


    /**
     * Maps view ids to views found under getView(); only successful lookups are stored, so a
     * missing id is searched for again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener((v)->{
                onNavigationClick(this, v);
            });
        }

        // Each cast assumes the inflated layout has a WebView with this id; otherwise
        // findCachedView returns null and the call throws.
        int webViewId = ViewIds.webView;
        ((WebView) findCachedView(webViewId)).loadUrl(url);
        ((WebView) findCachedView(webViewId)).setWebViewClient(new PolicyWebViewClient());
    }

    private static final void onNavigationClick(SlaiPolicyWebFragment fragment, View it) {
        fragment.getRouter().back();
    }

    @Override
    public boolean onBackPressed() {
        getRouter().back();
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_secrets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.initViews();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * Returns the cached view if there is one; otherwise it searches the root view and caches a
     * hit. It returns null when the fragment has no view yet or no child has the id.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                view = null;
            } else {
                view = rootView.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed drops references to the old views, so lookups after
        // the next onCreateView find the new views instead of stale ones.
        this.clearViewCache();
    }
}
