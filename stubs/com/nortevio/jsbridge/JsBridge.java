// Stand-in for the in-house JsBridge library (com.nortevio.jsbridge): the handler type that pages
// call by name, and the WebView clients that keep the bridge's page script in place.
package com.nortevio.jsbridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class JsBridge {

    /**
     * Native code registered under a name; the page calls it with a data string and may get a
     * reply through the callback.
     */
    public interface BridgeHandler {
        void handler(String data, WebViewJavascriptBridge.JavaScriptCallback callback);
    }

    public static class BridgeWebChromeClient extends WebChromeClient {
    }

    /**
     * Puts the bridge's page script into every page once it has loaded.
     */
    public static class BridgeWebViewClient extends WebViewClient {
        private final WebViewJavascriptBridge bridge;

        public BridgeWebViewClient(WebViewJavascriptBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (bridge != null) {
                bridge.injectPageScript();
            }
        }
    }
}
