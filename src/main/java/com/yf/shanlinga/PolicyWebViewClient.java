/*
 * Keeps every link inside the same WebView: both overloads load the requested URL into the view
 * themselves and return true, so WebView never hands the navigation off elsewhere.
 */
package com.yf.shanlinga;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Des：自定义 WebViewClient，控制是否拦截跳转
 */
public final class PolicyWebViewClient extends WebViewClient {
    PolicyWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (view != null) {
            view.loadUrl(String.valueOf(request == null ? null : request.getUrl()));

        }

        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && view != null) {
            view.loadUrl(url);
        }

        return true;
    }
}
