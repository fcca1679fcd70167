/*
 * Single popup state meaning already shown, with the code "SHOWN".
 */
package com.soltetec.newstar.base.enums;

/**
 * 弹窗状态
 */
public enum ShownStatus {
    /**
     * 已弹窗显示
     */
    SHOWN_STATUS("SHOWN");

    public String status;

    ShownStatus(String status) {
        this.status = status;
    }
}
