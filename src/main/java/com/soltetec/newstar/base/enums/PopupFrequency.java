/*
 * Popup display rules within one activity period, coded "1" to "3": once per period, once per day,
 * or once per app launch.
 */
package com.soltetec.newstar.base.enums;

/**
 * 弹窗频率
 */
public enum PopupFrequency {
    /**
     *   单次活动期间弹一次
     */
    POPF_ONCE_DURING_ACTIVITY("1"),

    /**
     *   单次活动期间每日弹一次
     */
    POPF_ONCE_SAME_DAY("2"),

    /**
     *   单次活动期间每次启动弹一次
     */
    POPF_EVERY_LAUNCHER("3")
    ;

    public String frequencyType;

    PopupFrequency(String frequencyType) {
        this.frequencyType = frequencyType;
    }
}
