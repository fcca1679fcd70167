/*
 * Runnable that, once run, forwards a page-change event to MainActivity.
 */
package com.soltetec.newstar.module.main;

import com.soltetec.newstar.app.event.WxPageChangeEvent;

/**
 * Posted task that passes item to the activity's onWxPageChange.
 */
public final class MainDelayedTask implements Runnable {
    /**
     * Not final, so run delivers whatever event this holds when it runs, not necessarily the one
     * given to the constructor.
     */
    public WxPageChangeEvent item;
    public final MainActivity activity;

    public MainDelayedTask(MainActivity activity, WxPageChangeEvent event) {
        this.activity = activity;
        this.item = event;
    }

    @Override
    public final void run() {
        this.activity.onWxPageChange(this.item);
    }
}
