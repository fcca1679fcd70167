/*
 * Carries the first displayed entry's update time and is posted on EventBus after each load.
 */
package com.soltetec.newstar.module.godeye.news;

public class GodEyeUpdateEvent {
    public long updateTime;
    public GodEyeUpdateEvent(long updateTime) {
        this.updateTime = updateTime;
    }
 }
