package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for wendu.webviewjavascriptbridge.WVJBWebView (github.com/wendux/WebViewJavascriptBridge, served by no
 * Maven registry), with only what the app uses: callHandler(name, data, callback) sends
 * {handlerName, data, callbackId} to the page's bridge (WebViewJavascriptBridge._handleMessageFromJava), and the
 * page answers {responseId, responseData} through the "WVJBInterface" JavaScript interface, as the library does.
 */
public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public WVJBWebView(Context context) {
        this(context, null);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(String info) {
                mainHandler.post(() -> handleMessage(info));
            }
        }, "WVJBInterface");
    }

    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + message + ")", null);
    }

    @SuppressWarnings("unchecked")
    private void handleMessage(String info) {
        try {
            JSONObject message = new JSONObject(info);
            // Only responses are handled; a message from the page that calls a Java handler is
            // dropped, unlike the library, which dispatches it to a registered handler.
            WVJBResponseCallback callback = responseCallbacks.remove(message.optString("responseId"));
            if (callback != null) {
                callback.onResult(message.opt("responseData"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
