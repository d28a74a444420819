/*
 * Hosts a bridge-capable WebView that loads an H5 address, shows a progress bar while loading, and
 * swaps to an error layout when loading fails. onCreateView inflates the layout. onViewReady then
 * attaches the progress chrome client, installs an error-handling WebViewClient, loads the page
 * and wires the retry tap. The progress client and the error callbacks share the visibility of the
 * WebView and the error layout: an error hides the WebView, and only a finished load with the
 * error layout hidden shows it again. Back presses on its own H5 pages are forwarded to the page
 * through the bridge.
 */
package module.king.app.web

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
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
import com.ai.common.ui.WebProgressView

import com.ai.common.ui.utils.BaseApplication
import com.ai.common.ui.utils.BaseFragment
import com.ai.common.ui.utils.ErrorLogger
import com.ai.common.ui.base.WebViewHelper
import com.ai.common.ui.config.UrlConfig
import com.alibaba.android.arouter.facade.annotation.Route

import com.yf.shanlinga.R
import wendu.webviewjavascriptbridge.WVJBWebView


@Route(path = "/module_king/webview2")
class WebViewFragment : BaseFragment() {

    // 要加载的 H5 地址
    private var url: String = UrlConfig.getH5Url()

    /**
     * Each access looks the view up again; requireView throws when no view exists, while
     * web_progress yields null instead.
     */
    private val error_layout: View get() = requireView().findViewById(R.id.cl_error)
    private val webview: WVJBWebView get() = requireView().findViewById(R.id.webview)
    private val web_progress: WebProgressView? get() = view?.findViewById(R.id.progress_view)
    private val app_bar: View get() = requireView().findViewById(R.id.app_bar)

    /**
     * The WebView stays GONE after this until a reload clears the error layout and the next load
     * reaches 100.
     */
    private fun showErrorPage() {
        error_layout.visibility = View.VISIBLE
        webview.visibility = View.GONE
    }

    /**
     * When offline, the tap only shows a toast and the error page stays visible.
     */
    private fun initRetryListener() {
        error_layout.setOnClickListener {
            if (isNetworkAvailable()) {
                reloadPage()
            } else {
                toast("网络已断开，请检查网络设置后重试~")
            }
        }
    }

    private fun setupWebView() {
        // When detached, no chrome client is bound, so progress updates never arrive.
        if (activity == null) return
        WebViewHelper.bindChromeClient(
            this,
            webview,
            ProgressClient()
        )
        webview.settings.apply {
            allowFileAccess = true // 增加文件访问权限
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webview.destroy()  // 立即销毁WebView释放资源
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WebViewHelper.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * The error layout is hidden first so that ProgressClient's check at 100 can reveal the
     * WebView. The progress view is shown again because the previous finished load set it to GONE.
     */
    fun reloadPage() {
        error_layout.visibility = View.GONE
        web_progress?.visibility = View.VISIBLE
        WebViewHelper.reloadAndClearHistory(webview)
    }


    private inner class ProgressClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            // 加载完成时隐藏进度条，否则更新进度
            val progressView = web_progress
            // Example: progress 40 calls setProgress(40); at 100 the bar is set to GONE and the
            // WebView is shown if it was hidden with no error page.
            if (progress == 100) {
                progressView?.visibility = View.GONE
            } else {
                progressView?.setProgress(progress)
            }
            // 错误页未显示且加载完成时显示 WebView
            if (webview != null && webview.visibility == View.GONE && error_layout.visibility == View.GONE && progress == 100) {
                webview.visibility = View.VISIBLE
            }
            super.onProgressChanged(view, progress)
        }
    }

    /**
     * 检查网络连接可用性
     *
     * @return 网络是否可用
     */
    fun isNetworkAvailable(): Boolean {
        // If app2 is null, cm is null too and the method returns false.
        val application = BaseApplication.companion.app2

        val cm: ConnectivityManager? = application?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // 判断 NetworkInfo 是否为可用状态
        val networkInfo: NetworkInfo? = cm?.activeNetworkInfo
        return networkInfo != null && networkInfo.isAvailable

    }

    // 自有 H5 页面的返回交给网页处理，网页返回 "0" 时关闭页面
    override fun onBackPressed(): Boolean {
        // Pages outside the own H5 prefix return false so the host handles back. Otherwise true is
        // returned at once, and the activity is finished later only if the page answers "0"; any
        // other answer keeps it open.
        val url = webview.url
        if (url == null || !url.startsWith("https://h5.app.example", false)) {
            return false
        }
        webview.callHandler("clickBack", null) { result: Any? ->
            if (result == "0") {
                requireActivity().finish()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    /**
     * The error client is installed before loadH5Url so that failures during the first load
     * already reach showErrorPage.
     */
    override fun onViewReady() {
        super.onViewReady()
        val bundle = arguments
        // 初始化WebView基础设置
        setupWebView()


        // 初始化 WebViewClient（处理网页错误逻辑）
        WebViewHelper.setupWebView(
            webview,
            object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?, errorCode: Int, description: String?, failingUrl: String?
                ) {
                    showErrorPage()
                }

                override fun onReceivedError(
                    view: WebView?, request: WebResourceRequest?, error: WebResourceError?
                ) {
                    showErrorPage()
                }
            }
        )
        ErrorLogger.instance.logMessage("h5-urlTrack${url}")
        // The fragment arguments are passed along with the address.
        WebViewHelper.loadH5Url(webview, url, bundle)
        // 隐藏标题栏（如果需要）
        bundle?.takeIf { it.getBoolean("no_bar", false) }?.let {
            app_bar.visibility = View.GONE
        }
        // 设置错误页重试按钮点击监听
        initRetryListener()
    }

}
