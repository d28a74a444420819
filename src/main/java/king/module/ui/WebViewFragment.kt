/*
 * Hosts an H5 page in a bridge-enabled WebView behind the /module_king/webview1 route. onViewReady
 * sets up a chrome client that reports progress, applies the settings and attaches a web client
 * that reports errors, then loads the URL from UrlConfig together with the fragment arguments. A
 * load error swaps the WebView for an error panel. Tapping that panel reloads when the network is
 * up, and ProgressChromeClient shows the WebView again once a load reaches 100 while the panel
 * stays hidden. Back presses on pages under one host go to the page's clickBack handler, and the
 * WebView's pause, resume and destroy follow the fragment's lifecycle.
 */
package king.module.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.common.ui.WebProgressView
import com.ai.common.ui.utils.BaseApplication
import com.ai.common.ui.utils.BaseFragment
import com.ai.common.ui.utils.ErrorLogger
import com.ai.common.ui.base.WebViewHelper
import com.ai.common.ui.config.UrlConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.yf.shanlinga.R
import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/module_king/webview1")
class WebViewFragment : BaseFragment() {

    /**
     * Read once when the fragment is created; both the logged URL and the load in onViewReady use
     * this value.
     */
    private var url: String? = UrlConfig.getH5Url()

    fun retryLoad() {
        // 重新加载
        requireView().findViewById<ConstraintLayout>(R.id.cl_error).visibility = View.GONE
        val progressView = requireView().findViewById<WebProgressView>(R.id.progress_view)
        progressView?.visibility = View.VISIBLE
        WebViewHelper.reloadAndClearHistory(requireView().findViewById<WVJBWebView>(R.id.webview))
    }

    override fun onViewReady() {
        super.onViewReady()
        val arguments = arguments
        // Runs before setupWebView and the load, so the chrome client and settings are in place
        // before the first page request.
        configureWebView()
        val webView = requireView().findViewById<WVJBWebView>(R.id.webview)
        // Both onReceivedError overloads are overridden, the one with an error code and the one
        // with request objects, so the error panel appears whichever of them the platform calls.
        WebViewHelper.setupWebView(webView, object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?,
                failingUrl: String?
            ) {
                showErrorView()
            }

            override fun onReceivedError(
                view: WebView?, req: WebResourceRequest?, rerr: WebResourceError?
            ) {
                showErrorView()
            }
        })

        ErrorLogger.instance.logMessage("h5-urlTrack" + url + "")
        val urlWebView = requireView().findViewById<WVJBWebView>(R.id.webview)
        WebViewHelper.loadH5Url(urlWebView, url, arguments)
        // The app bar is hidden only when the arguments carry no_bar set to true; a missing bundle
        // or key leaves it shown.
        if (arguments != null && arguments.getBoolean("no_bar", false)) {
            requireView().findViewById<View>(R.id.app_bar).visibility = View.GONE
        }
        // 重新加载
        setupRetryClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webview.destroy()
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    /**
     * Looked up on every access and asserted non-null, so it may only be used while the fragment's
     * view exists, as in the lifecycle callbacks here.
     */
    private val webview: WVJBWebView
        get() = view?.findViewById<WVJBWebView>(R.id.webview)!!

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is forwarded unfiltered to WebViewHelper after the base class has
        // seen it.
        WebViewHelper.handleActivityResult(requestCode, resultCode, data)
    }


    private fun onBackCallback(data: Any?) {
        // Only the string "0" from the page's clickBack reply pops the route; any other reply,
        // including null, leaves the page in place.
        if (data == "0") {
            router.back()
        }
    }

    private fun showErrorView() {
        // Show error view and hide WebView
        requireView().findViewById<ConstraintLayout>(R.id.cl_error).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.webview).visibility = View.GONE
    }

    private fun setupRetryClick() {
        // 重新加载
        requireView().findViewById<ConstraintLayout>(R.id.cl_error).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a network, retryLoad is skipped, so the error panel stays visible and
                // only a toast appears.
                if (isNetworkAvailable()) {
                    retryLoad()
                } else {
                    toast("网络已断开，请检查网络设置后重试~")
                }
            }
        })
    }

    // 重置WebChromeClient，并监听加载进度
    private fun configureWebView() {
        // Returns early when no context is attached, leaving the chrome client and settings
        // untouched.
        if (context == null) return
        val bridgeWebView = requireView().findViewById<WVJBWebView>(R.id.webview)
        WebViewHelper.bindChromeClient(this, bridgeWebView, ProgressChromeClient())
        val webSettings = requireView().findViewById<WVJBWebView>(R.id.webview).settings
        webSettings.allowFileAccess = true
        // 设置缓存模式
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val progressView = this@WebViewFragment.view?.findViewById<WebProgressView>(R.id.progress_view)
            // At 100 the bar is hidden without receiving the final value. Below 100 it is updated
            // but not made visible here; retryLoad re-shows it.
            if (newProgress == 100) {
                progressView?.visibility = View.GONE
            } else {
                progressView?.setProgress(newProgress)
            }

            val webView = this@WebViewFragment.view?.findViewById<WVJBWebView>(R.id.webview)
            // 加载完成且未显示错误页时显示WebView
            if (webView != null && webView.visibility == View.GONE
                && requireView().findViewById<ConstraintLayout>(R.id.cl_error).visibility == View.GONE
                && newProgress == 100
            ) {
                webView.visibility = View.VISIBLE
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    override fun onBackPressed(): Boolean {
        // 处理wv返回
        val currentUrl = requireView().findViewById<WVJBWebView>(R.id.webview).url
        // Only URLs starting with the fixed H5 host prefix get the bridge back handling, and the
        // match is case-sensitive because ignoreCase is false.
        if (currentUrl != null && currentUrl.startsWith("https://h5.app.example", false)) {
            requireView().findViewById<WVJBWebView>(R.id.webview)
                .callHandler("clickBack", null) { data: Any? ->
                    onBackCallback(data)
                }

            //返回true，消费返回事件，返回false不消费
            return true
        }
        // Returning false lets the host handle the back press normally for other pages or a null
        // URL.
        return false
    }

    /**
     * 网络是否可用
     */
    fun isNetworkAvailable(): Boolean {
        val connMgr = BaseApplication.companion.app2
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        // A null activeNetworkInfo means there is no active network, which counts as unavailable.
        return if (networkInfo == null) false else networkInfo.isAvailable
    }
}
