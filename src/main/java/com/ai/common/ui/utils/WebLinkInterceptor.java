/*
 * WebViewClient that decides where each navigation goes. Non-network URLs are handed to an
 * external app through ACTION_VIEW when some activity resolves them, and are never loaded in the
 * WebView. Network URLs drive a WechatJumpHandler flow kept in pendingHandler between an entry URL
 * and its return URL. Other network URLs get goindex=true appended, are passed to the callback and
 * are loaded by this client itself, unless skipGoindex is set. Page-finished events, main-frame
 * errors and request interception are forwarded to an optional delegate client, while SSL errors
 * cancel the load.
 */
package com.ai.common.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebLinkInterceptor extends WebViewClient {

    public static final Companion companion = new Companion(null);
    /**
     * Receives each rewritten URL just before it is loaded.
     */
    private Function1<? super String, Unit> callback;
    /**
     * May be null; every forwarding method checks it first.
     */
    private final WebViewClient delegate;
    /**
     * When true, ordinary network URLs are left for the WebView to load unchanged.
     */
    private final boolean skipGoindex;
    /**
     * Set by an entry URL and cleared by the next other network URL, so a flow only survives when
     * that next navigation is its return URL; non-network URLs in between leave it in place.
     */
    private WechatJumpHandler pendingHandler;

    public WebLinkInterceptor(WebViewClient webViewClient, boolean skipGoindex,
            Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.delegate = webViewClient;
        this.skipGoindex = skipGoindex;
        this.callback = callback;
    }

    /**
     * Returns true when the WebView must not load url itself; null, empty or unparseable URLs are
     * blocked.
     */
    private final boolean shouldHandleUrl(String url, WebView webView) {
        Uri uri;
        boolean handled = false;
        if (url == null || url.length() == 0) {
            return true;
        }
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }
        if (uri == null) {
            return true;
        }
        // URLUtil.isNetworkUrl accepts http and https, so schemes such as tel: or custom app
        // schemes take this branch.
        if (!URLUtil.isNetworkUrl(url)) {
            // 非 HTTP 链接，尝试交给外部 APP 打开

            WechatJumpHandler pendingHandler = this.pendingHandler;
            // Only while a flow is pending are such links checked with the handler's isWechatUrl;
            // a matching link is opened when resolvable, otherwise a toast is shown, and the load
            // is blocked either way.
            if (pendingHandler != null) {
                Intrinsics.checkNotNull(pendingHandler);
                if (pendingHandler.isWechatUrl(url)) {
                    Companion companion = WebLinkInterceptor.companion;
                    if (companion.canHandleIntent(url)) {
                        companion.openExternal(url);
                        return true;
                    }
                    Toast.makeText(BaseApplication.companion.getApp2(), "您未安装微信，请先安装微信~", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            // handleExternalApp always returns true, so any other non-network link is blocked
            // whether or not an app opened it.
            return handleExternalApp(url);
        }

        // HTTP 链接
        if (WechatJumpHandler.companion.isEntryUrl(url)) {
            // An entry URL replaces any handler already pending and starts a new flow;
            // handleEntry's result decides whether the load is blocked.
            this.pendingHandler = new WechatJumpHandler();
            WechatJumpHandler entryHandler = this.pendingHandler;
            Intrinsics.checkNotNull(entryHandler);
            handled = entryHandler.handleEntry(url);
        } else {
            WechatJumpHandler previousHandler = this.pendingHandler;
            if (previousHandler != null) {
                Intrinsics.checkNotNull(previousHandler);
                // The return URL ends the flow: finish decides the result and the handler is
                // dropped.
                if (previousHandler.isReturnUrl(url)) {
                    WechatJumpHandler returnHandler = this.pendingHandler;
                    Intrinsics.checkNotNull(returnHandler);
                    boolean result = returnHandler.finish();
                    this.pendingHandler = null;
                    return result;
                }
                // Any other network URL abandons a pending flow.
                this.pendingHandler = null;
            }
            // Returning false lets the WebView load the URL as it is.
            if (this.skipGoindex) {
                return false;
            }
            Companion companion = WebLinkInterceptor.companion;
            String appendGoindexParam = companion.appendGoindexParam(url);
            companion.collectQueryParams(appendGoindexParam);
            // Returning true cancels the original navigation and the rewritten URL is loaded
            // instead; with a null webView the callback still runs but nothing loads.
            this.callback.invoke(appendGoindexParam);
            if (webView != null) {
                webView.loadUrl(appendGoindexParam);
            }
            return true;
        }
        return handled;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void collectQueryParams(String loadUrl) {
            Intrinsics.checkNotNullParameter(loadUrl, "loadUrl");
            Uri uri = Uri.parse(loadUrl);
            // Opaque URIs such as "mailto:x" have no query to read.
            if (uri == null || !uri.isHierarchical()) {
                return;
            }
            String queryParameter = uri.getQueryParameter("report");
            // Only URLs whose report parameter is present and not "0" go further; e.g.
            // "?report=0", or no report at all, stops here.
            if (queryParameter == null || queryParameter.length() == 0 || Intrinsics.areEqual("0", queryParameter)) {
                return;
            }
            Map linkedHashMap = new LinkedHashMap();
            Set queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null) {
                Iterator iterator = queryParameterNames.iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    if (name != null) {
                        String value = uri.getQueryParameter(name);
                        if (value != null) {
                            linkedHashMap.put(name, value);
                        }
                    }
                }
            }
        }

        /**
         * Returns true when the URL has both scheme and host and at least one activity answers
         * ACTION_VIEW for it with MATCH_DEFAULT_ONLY, queried through the current top activity. A
         * URL without host, e.g. "tel:123", or the lack of a top activity, gives false.
         */
        public final boolean canHandleIntent(String url) {
            PackageManager packageManager;
            Integer resolveCount;
            Intrinsics.checkNotNullParameter(url, "url");
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Activity topActivity = ImmersionActivity.Companion.getActivity();
            Integer found = null;
            if (topActivity == null || (packageManager = topActivity.getPackageManager()) == null) {
                resolveCount = null;
            } else {
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                resolveCount = queryIntentActivities != null ? Integer.valueOf(queryIntentActivities.size()) : null;
            }
            if (resolveCount != null && resolveCount.intValue() > 0) {
                found = 1;
            }
            return found != null;
        }

        /**
         * Starts ACTION_VIEW for url in a new task from the current top activity; a URL without
         * scheme or host, the lack of a top activity, or any exception from the start such as no
         * matching activity, ends silently.
         */
        public final void openExternal(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            try {
                if (StringsKt.startsWith(url, "http", false) && StringsKt.startsWith(url, "https", false) && StringsKt.startsWith(url, "ftp", false) && StringsKt.startsWith(url, "rtsp", false)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity topActivity = ImmersionActivity.Companion.getActivity();
                if (topActivity != null) {
                    topActivity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }

        public final String appendGoindexParam(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            if (StringsKt.indexOf(url, "goindex=true", 0, false) > 0) {
                return url;
            }
            return url + (StringsKt.indexOf(url, "?", 0, false) > 0 ? "&goindex=true" : "?goindex=true");
        }
    }

    /**
     * Returns true on every path, including failure, so non-network links never load in the
     * WebView.
     */
    private boolean handleExternalApp(String url) {
        try {
            Companion companion = WebLinkInterceptor.companion;
            if (!companion.canHandleIntent(url)) {
                return true;
            }
            companion.openExternal(url);
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    public void onPageFinished(WebView webView, String url) {
        // Forwarded after the base class runs; a null delegate just skips it.
        super.onPageFinished(webView, url);
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onPageFinished(webView, url);
        }
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // From API 23 the WebResourceRequest overload below is called instead, and its super call
        // reaches this method for main-frame errors; returning here keeps the delegate from
        // getting each error twice.
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            webViewClient.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Only main-frame errors are forwarded; failures of images, scripts and other subresources
        // are dropped.
        if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            WebViewClient webViewClient = this.delegate;
            if (webViewClient != null) {
                webViewClient.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        }
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Every SSL error cancels the load; the delegate is not consulted.
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebViewClient webViewClient = this.delegate;
        WebResourceResponse shouldInterceptRequest = webViewClient != null ? webViewClient.shouldInterceptRequest(webView, webResourceRequest) : null;
        // A response from the delegate wins; otherwise the base class answers, which lets the
        // WebView fetch the resource normally.
        if (shouldInterceptRequest != null) {
            return shouldInterceptRequest;
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri;
        Uri url;
        // A missing request or URL leaves uri null, which shouldHandleUrl treats as blocked.
        if (webResourceRequest == null || (url = webResourceRequest.getUrl()) == null || (uri = url.toString()) == null) {
            uri = null;
        }
        Log.e("wvjbtest", "shouldOverrideUrlLoading-WebResourceRequest-url:" + uri);
        // This overload does not call super, so the base class does not also dispatch to the
        // String overload.
        return shouldHandleUrl(uri, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("wvjbtest", "shouldOverrideUrlLoading-url:" + url);
        return shouldHandleUrl(url, view);
    }
}
