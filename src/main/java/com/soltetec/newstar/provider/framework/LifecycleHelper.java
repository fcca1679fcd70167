package com.soltetec.newstar.provider.framework;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs quote subscription work later on the main thread, in the order it was queued. A queued
 * task can be dropped again with removeCallback before it runs.
 */
public class LifecycleHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }

    public void addCallback(Runnable task) {
        handler.post(task);
    }

    public void removeCallback(Runnable task) {
        handler.removeCallbacks(task);
    }

    public void execute(Function0<Unit> action) {
        handler.post(action::invoke);
    }

    public void addForegroundAction(Function0<Unit> action) {
        handler.post(action::invoke);
    }
}
