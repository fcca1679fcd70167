/*
 * Activity lifecycle states, each carrying its string code in type: not yet started, ongoing and
 * ended.
 */
package com.soltetec.newstar.base.enums;

/**
 * 活动状态
 */
public enum ActivityStatus {

    /**
     * 活动状态:未开始
     */
    ACTIVITY_STATUS_FUTURE("FUTURE"),

    /**
     * 活动状态:当前状态
     */
    ACTIVITY_STATUS_NOW("NOW"),

    /**
     * 活动状态:已过期
     */
    ACTIVITY_STATUS_PAST("PAST");

    public String type;

    ActivityStatus(String type) {
        this.type = type;
    }
}
