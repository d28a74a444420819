/*
 * Tests the module_king pages by pushing each route through FragmentRouter into a freshly launched
 * AlgroPageAcivity, then driving the resulting fragment's views on the main thread. The mine page
 * test checks its texts, the clipboard copy, the clear-cache dialog and the start of the about
 * activity. The two H5 tests act through the WebView's client and chrome client, reached via
 * ShadowWebView. They check the loaded URL, link rewriting, the error view and retry, progress,
 * the file chooser result and back handling through the page's JavaScript bridge. Small factories
 * build the request, error and chooser parameters those callbacks need.
 */
package com.yf.shanlinga.king;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ai.common.ui.config.UrlConfig;
import com.ai.common.ui.utils.FragmentRouter;
import com.ai.common.ui.utils.NavAnimation;
import com.ai.common.ui.utils.WebLinkInterceptor;
import com.yf.shanlinga.R;
import com.yf.shanlinga.TestSupport;
import com.yf.shanlinga.ui.AlgroPageAcivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The module_king pages (mine page, the two H5 pages), each opened through its route in an app activity. */
@RunWith(RobolectricTestRunner.class)
public class KingPagesTest {
    /**
     * Set by open and read by each test afterwards for its fragment manager, system services and
     * started activities; every open replaces it.
     */
    private AlgroPageAcivity host;

    /** Starts the host activity and shows the page of the route (FragmentRouter.push, as the app does). */
    private View open(String path, Map<String, Object> params) {
        host = TestSupport.launch(AlgroPageAcivity.class);
        // Zeroes the router's last push time before pushing, so the timing of any earlier push has
        // no bearing on this one; the test does the same before the about tap.
        FragmentRouter.INSTANCE.setLastPushTime(0L);
        TestSupport.onMain(() -> FragmentRouter.INSTANCE.push(path, params, NavAnimation.NONE, true, true));
        // The pushed page is expected in the activity's content container; null here means the
        // route put no fragment there.
        Fragment page = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(path, page);
        // requireView throws if the fragment has no view, but onMain has already drained the main
        // looper, so the push has run by now.
        return page.requireView();
    }

    private void click(View v) {
        // The click runs on the main thread and the looper is drained afterwards, so work posted
        // by the click has run before the next assertion.
        TestSupport.onMain(v::performClick);
    }

    @Test
    public void minePageShowsNamesCopiesContactClearsCacheAndOpensAbout() {
        View page = open("/module_king/mine", Collections.emptyMap());
        Context app = RuntimeEnvironment.getApplication();
        // Both expected texts come from the app's string resources, so the test follows any change
        // to them.
        assertEquals(app.getString(R.string.app_name), ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(app.getString(R.string.splash_logo_txt), ((TextView) page.findViewById(R.id.tv_logo_text)).getText().toString());

        click(page.findViewById(R.id.cl_contact));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip must equal whatever number the page shows, so the number itself is never
        // hard-coded here.
        assertEquals(((TextView) page.findViewById(R.id.tv_qq_number)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制QQ号成功", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.cl_clear_cache));
        // The clear-cache tap shows an androidx AlertDialog, whose title is read through the
        // appcompat alertTitle id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除所有缓存？", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());

        // Reset again before the about tap, as open does before its push.
        FragmentRouter.INSTANCE.setLastPushTime(0L);
        click(page.findViewById(R.id.cl_about));
        // The about page is started as a separate activity, read from the application's record of
        // started activities, not pushed as a fragment.
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.yf.shanlinga.ui.AboutActivity", about.getComponent().getClassName());
    }

    @Test
    public void firstH5PageLoadsFollowsLinksShowsErrorRetriesAndGoesBackThroughThePage() throws Exception {
        View page = open("/module_king/webview1", Collections.emptyMap());
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // On open, the first H5 page loads the URL configured in UrlConfig and keeps its app bar
        // visible.
        assertEquals(UrlConfig.INSTANCE.getH5Url(), shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.app_bar).getVisibility());

        // a link followed inside the page is loaded with the goindex parameter
        WebLinkInterceptor links = (WebLinkInterceptor) shadow.getWebViewClient();
        // True means the client took over the load itself; the next assertion shows it reloaded
        // with goindex=true appended after the existing query.
        TestSupport.onMain(() -> assertTrue(links.shouldOverrideUrlLoading(web, "https://h5.app.example/list?id=1")));
        assertEquals("https://h5.app.example/list?id=1&goindex=true", shadow.getLastLoadedUrl());

        // a load error shows the error view; its tap toasts while offline and reloads once online
        TestSupport.onMain(() -> links.onReceivedError(web, request(), error()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_error).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline case.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the error tap only toasts and never calls reload, as the zero
        // count checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(page.findViewById(R.id.cl_error));
        assertEquals("网络已断开，请检查网络设置后重试~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadow.getReloadInvocations());
        shadowOf(cm).setActiveNetworkInfo(online);
        click(page.findViewById(R.id.cl_error));
        // Back online, one tap calls reload once, hides the error view and shows the progress
        // view.
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(View.GONE, page.findViewById(R.id.cl_error).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_view).getVisibility());

        // progress: 100 hides the bar and shows the page again
        WebChromeClient chrome = shadow.getWebChromeClient();
        // At 60 the WebView stays hidden; only 100 brings it back, and that also hides the
        // progress view.
        TestSupport.onMain(() -> chrome.onProgressChanged(web, 60));
        assertEquals(View.GONE, web.getVisibility());
        TestSupport.onMain(() -> chrome.onProgressChanged(web, 100));
        assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // on the app's own H5 host the back key asks the page; its "0" closes the page
        TestSupport.onMain(() -> host.onBackPressed());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"handlerName\":\"clickBack\""));
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        // The page's reply of "0" pops the pushed page, leaving the back stack empty.
        answerPage(web, "0");
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void secondH5PageHidesBarAndHandsTheFileChooserResultToThePage() throws Exception {
        // Passing no_bar as true hides the app bar on the second H5 page, while the URL loaded
        // stays the same.
        View page = open("/module_king/webview2", Collections.singletonMap("no_bar", true));
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(UrlConfig.INSTANCE.getH5Url(), shadow.getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.app_bar).getVisibility());

        // the page asks for a file: the host activity picks it and its result reaches the page's callback
        Uri[][] chosen = new Uri[1][];
        // Records the Uri array the page would receive from the chooser.
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The host activity is expected to start the chooser's intent for result; the test then
        // feeds it RESULT_OK with one content Uri as data.
        TestSupport.onMain(() -> shadow.getWebChromeClient().onShowFileChooser(web, callback, chooser(pick)));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        TestSupport.onMain(() -> shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked)));
        // The result's single data Uri reaches the page's callback as a one-element array.
        assertArrayEquals(new Uri[] {picked}, chosen[0]);

        // WeChat pay inside the page: the pay entry and the way back stay in the page, weixin:// opens WeChat if installed
        WebViewClient links = shadow.getWebViewClient();
        // False lets the WebView load the pay entry page itself rather than leaving the page.
        TestSupport.onMain(() -> assertFalse(links.shouldOverrideUrlLoading(web,
                "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1&redirect_url=https%3A%2F%2Fh5.app.example%2Fpaid")));
        String pay = "weixin://wap/pay?prepayid=1";
        TestSupport.onMain(() -> assertTrue(links.shouldOverrideUrlLoading(web, pay)));
        assertEquals("您未安装微信，请先安装微信~", ShadowToast.getTextOfLatestToast());
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";
        // Registering a resolver for exactly this ACTION_VIEW intent makes it resolvable, so the
        // next attempt starts an activity with the same data string.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pay)), wechat);
        TestSupport.onMain(() -> assertTrue(links.shouldOverrideUrlLoading(web, pay)));
        assertEquals(pay, shadowOf(host).getNextStartedActivity().getDataString());
        // After the pay flow, a URL on the app's H5 host stays in the WebView, so the client
        // returns false.
        TestSupport.onMain(() -> assertFalse(links.shouldOverrideUrlLoading(web, "https://h5.app.example/paid")));

        // a load error shows the error view; offline, its tap only toasts
        TestSupport.onMain(() -> links.onReceivedError(web, request(), error()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_error).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(page.findViewById(R.id.cl_error));
        // The network is restored right after the tap, before the asserts, so a failing assert
        // cannot leave this test offline for its remaining steps.
        shadowOf(cm).setActiveNetworkInfo(online);
        assertEquals("网络已断开，请检查网络设置后重试~", ShadowToast.getTextOfLatestToast());
        // Offline, the tap leaves the error view showing.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_error).getVisibility());

        // back on the own host goes to the page; its "0" closes the host page
        TestSupport.onMain(() -> host.onBackPressed());
        answerPage(web, "0");
        assertTrue(host.isFinishing());
    }

    /** The page's bridge answers the last callHandler through the WVJBInterface JavaScript interface. */
    private void answerPage(WebView web, String data) throws Exception {
        // The last evaluated script is the bridge call sent by the back press; its callbackId ties
        // the reply to that call.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The regex keeps only the captured id; if the script has no callbackId, replaceAll leaves
        // it unchanged and that whole text is sent as the id.
        String callbackId = js.replaceAll(".*\"callbackId\":\"([^\"]+)\".*", "$1");
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        java.lang.reflect.Method notice = bridge.getClass().getMethod("notice", String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        notice.setAccessible(true);
        // The reply carries responseId and responseData in the bridge's message shape; data is
        // inserted without escaping, so it must hold no quotes.
        notice.invoke(bridge, "{\"responseId\":\"" + callbackId + "\",\"responseData\":\"" + data + "\"}");
        // Draining the looper lets work posted by the reply, such as the pop or the finish, run
        // before the test asserts.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    /**
     * A main-frame GET for the H5 URL, so the error concerns the page's own main document.
     */
    private static WebResourceRequest request() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(UrlConfig.INSTANCE.getH5Url()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError error() {
        return new WebResourceError() {
            // -2 is WebViewClient.ERROR_HOST_LOOKUP, matching the name-not-resolved description.
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    /**
     * createIntent hands back the given intent, so the activity started for result can be checked
     * against it.
     */
    private static WebChromeClient.FileChooserParams chooser(Intent intent) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return intent; }
        };
    }
}
