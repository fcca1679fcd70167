package com.soltetec.newstar.module.webview.data;

/**
 * What a web page is loaded from. WebViewData parcels it by ordinal.
 */
public enum WebDataType {
    LOAD_FROM_URL
}
