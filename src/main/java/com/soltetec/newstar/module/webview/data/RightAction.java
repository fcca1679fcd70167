/*
 * Each right-side action is paired with a lowercase string key, and fromValue maps a key back to
 * its constant.
 */
package com.soltetec.newstar.module.webview.data;

/**
 * 右侧动作
 */
public enum RightAction {
    /**
     * Keep the declaration order stable, because WebViewData parcels this enum by ordinal.
     */
    TEXT_SIZE_SETTING("text_size_setting"),
    OPTIONAL_STOCK_SETTING("optional_stock_setting"),
    TEXT_RESIZE("text_resize"),
    INTELLIGENT_LOOK("intelligent_look"),
    SHARE_NEW("share_new"),
    SHARE("share"),
    SIGN_UP("sign_up"),
    CONTACT_CUSTOMER_SERVICE("contact_customer_service");
    private String value;

    private RightAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants in order with a case-sensitive equals, so "share" gives SHARE but
     * "Share" gives null. An unknown or null key returns null rather than throwing.
     */
    public static RightAction fromValue(String value) {
        RightAction[] rightActions = RightAction.values();
        RightAction at = null;
        for (RightAction rightAction : rightActions) {
            if (rightAction.getValue().equals(value)) {
                at = rightAction;
                break;
            }
        }
        return at;
    }
}
