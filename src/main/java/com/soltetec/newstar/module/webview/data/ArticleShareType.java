package com.soltetec.newstar.module.webview.data;

/**
 * Whether an article is paid or free; its type goes into the article url as isOnRt.
 */
public enum ArticleShareType {
    FREE_TYPE("0"),
    PAY_TYPE("1");

    private final String type;

    ArticleShareType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
