package com.soltetec.newstar.module.main;

import com.soltetec.newstar.base.event.WxPageChangeEvent;

/**
 * Posted task that passes item to the activity's onWxPageChangeInternal.
 */
public final class MainDelayedTask implements Runnable {
    public WxPageChangeEvent item;
    public final MainActivity activity;

    public MainDelayedTask(MainActivity activity, WxPageChangeEvent event) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.onWxPageChangeInternal(this.item);
        throw null;
    }
}
