// Stand-in for the in-house JsBridge library (com.nortevio.jsbridge): the two-way message channel
// between native handlers and the page. The page sends through the "JsBridgeNative" interface
// (send(handlerName, data, callbackId), response(callbackId, data)); native messages reach the page
// through window.WebViewJavascriptBridge._handleMessageFromNative, which the injected page script
// defines.
package com.nortevio.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebViewJavascriptBridge {
    static final String INTERFACE_NAME = "JsBridgeNative";

    private static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var id='';if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + jsName() + ".send(n,typeof d==='string'?d:JSON.stringify(d),id);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.data);}return;}"
            + "var h=handlers[m.handlerName];if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)" + jsName() + ".response(m.callbackId,typeof r==='string'?r:JSON.stringify(r));});}"
            + "};})();";

    private static String jsName() {
        return "window." + INTERFACE_NAME;
    }

    /**
     * Sends a reply back to the page for one message.
     */
    public interface JavaScriptCallback {
        void callback(String data);
    }

    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, JsBridge.BridgeHandler> handlers = new HashMap<>();
    private final Map<String, ResponseCallback> pendingResponses = new HashMap<>();
    private int sequence;

    public WebViewJavascriptBridge(WebView webView) {
        this.webView = webView;
    }

    void registerHandler(String handlerName, JsBridge.BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Sends data to the page's handler of the given name; the page's reply, if any, goes to the
     * callback.
     */
    void callHandler(String data, ResponseCallback callback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "native_" + (++sequence);
                pendingResponses.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            dispatchToPage(message);
        } catch (Exception ignored) {
        }
    }

    void injectPageScript() {
        webView.evaluateJavascript(PAGE_SCRIPT, null);
    }

    void clear() {
        handlers.clear();
        pendingResponses.clear();
    }

    private void dispatchToPage(JSONObject message) {
        final String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + message.toString() + ");";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * A message from the page to a native handler; runs the handler on the main thread.
     */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JsBridge.BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, new JavaScriptCallback() {
                    @Override
                    public void callback(String responseData) {
                        if (callbackId == null || callbackId.isEmpty()) {
                            return;
                        }
                        try {
                            JSONObject response = new JSONObject();
                            response.put("responseId", callbackId);
                            response.put("data", responseData);
                            dispatchToPage(response);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * The page's reply to a message that native code sent with a callback.
     */
    @JavascriptInterface
    public void response(final String callbackId, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResponseCallback callback = pendingResponses.remove(callbackId);
                if (callback != null) {
                    callback.callback(data);
                }
            }
        });
    }
}
