/*
 * Kinds of promotional activity, each with its string code in type, covering banners, the launch
 * screen and popups.
 */
package com.soltetec.newstar.base.enums;

/**
 * 活动类型
 */

public enum ActivityType {

    /**
     * 活动类型:为运营的广告
     */
    ACTIVITY_TYPE("BANNER"),

    /**
     * 活动类型:启动页的广告
     */
    SPLASH_TYPE("MARKETING"),

    /**
     * 活动类型:新的弹窗广告样式
     */
    POPUP_TYPE("POPUP");

    public String type;

    ActivityType(String type) {
        this.type = type;
    }
}
