package com.soltetec.newstar.module.webview.data;

/**
 * Keys of the extra values a web page is opened with (WebViewData.getOtherData).
 */
public enum OtherDataType {
    OPTIONAL_STOCK("optional_stock");

    private final String value;

    OtherDataType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
