package com.ai.common.ui.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.ai.common.ui.utils.ErrorLogger
import com.ai.common.ui.utils.WebLinkInterceptor

/** The H5 pages' WebView set-up: link handling, progress, the page's file chooser. */
object WebViewHelper {
    /**
     * handleActivityResult ignores every result whose request code differs from this one.
     */
    const val REQUEST_FILE_CHOOSER = 0x2101

    private var fileCallback: ValueCallback<Array<Uri>>? = null

    // 网页的 WebViewClient 外面套上 WebLinkInterceptor（goindex 参数、外部 App 与微信链接）
    fun setupWebView(webView: WebView, client: WebViewClient) {
        webView.webViewClient = WebLinkInterceptor(client, false) { ErrorLogger.instance.logMessage("h5-link $it") }
    }

    // 开启 JS，进度交给页面的 WebChromeClient；网页选文件时由宿主 Activity 打开选择器，结果经 handleActivityResult 回到网页
    fun bindChromeClient(fragment: Fragment, webView: WebView, chromeClient: WebChromeClient) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                chromeClient.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                // A chooser still waiting is answered with null, which the page sees as a cancel,
                // before its callback is replaced; otherwise it would never be answered.
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                fragment.requireActivity().startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER)
                // Returning true tells WebView this app will answer the callback itself.
                return true
            }
        }
    }

    // 参数里带 url 时打开它，否则打开默认 H5 地址
    fun loadH5Url(webView: WebView, url: String?, arguments: Bundle?) {
        // A non-empty "url" argument takes precedence over url; when both are missing nothing is
        // loaded.
        val target = arguments?.getString("url")?.takeIf { it.isNotEmpty() } ?: url ?: return
        webView.loadUrl(target)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_FILE_CHOOSER) return
        val clip = data?.clipData
        // A multi-file pick arrives in clipData and a single pick in data, so clipData is checked
        // first.
        val uris = clip?.let { Array(it.itemCount) { i -> it.getItemAt(i).uri } } ?: data?.data?.let { arrayOf(it) }
        // Any result other than RESULT_OK answers null. The callback is then cleared so it is
        // answered only once.
        fileCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK) uris else null)
        fileCallback = null
    }

    fun reloadAndClearHistory(webView: WebView) {
        webView.clearHistory()
        webView.reload()
    }
}
