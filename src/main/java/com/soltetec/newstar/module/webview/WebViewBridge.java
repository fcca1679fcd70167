/*
 * Wraps a JsBridgeWebView so that native code can push a string to a page handler chosen by a
 * WebBridgeAction.
 */
package com.soltetec.newstar.module.webview;

import com.nortevio.jsbridge.JsBridgeWebView;
import com.nortevio.jsbridge.ResponseCallback;

class WebViewBridge {
    private JsBridgeWebView webView;

    public WebViewBridge(JsBridgeWebView webView) {
        this.webView = webView;
    }

    public void sendToWeb(WebBridgeAction webBridgeAction, String responseData) {
        // The payload goes first and the action's handler name goes last; the empty callback
        // receives whatever the page returns and discards it.
        webView.callHandler(responseData, new ResponseCallback() {
            @Override
            public void callback(String data) {
            }
        }, webBridgeAction.getHandlerName());
    }
}
