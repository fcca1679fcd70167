// Stand-in for the in-house JsBridge library (com.nortevio.jsbridge): a WebView with JavaScript on
// and a WebViewJavascriptBridge attached, through which native handlers are registered and page
// handlers are called.
package com.nortevio.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class JsBridgeWebView extends WebView {
    private final WebViewJavascriptBridge bridge;

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bridge = new WebViewJavascriptBridge(this);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, WebViewJavascriptBridge.INTERFACE_NAME);
        setWebViewClient(new JsBridge.BridgeWebViewClient(bridge));
    }

    public WebViewJavascriptBridge getBridge() {
        return bridge;
    }

    public void registerHandler(String handlerName, JsBridge.BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    /**
     * Sends data to the page handler named handlerName (the data comes first, the name last).
     */
    public void callHandler(String data, ResponseCallback callback, String handlerName) {
        bridge.callHandler(data, callback, handlerName);
    }

    /**
     * Drops the handlers and the bridge's hold on the page, before the view is destroyed.
     */
    public void release() {
        bridge.clear();
        removeJavascriptInterface(WebViewJavascriptBridge.INTERFACE_NAME);
    }
}
