/*
 * Holds the application Context in a static field: init stores context.getApplicationContext()
 * rather than the given context, and getContext throws NullPointerException with a message when
 * init has not run yet.
 */
package com.soltetec.newstar.base.utils;

import android.content.Context;

import java.util.Objects;

/**
 * APP 上下文持有类
 */
public class AppContextHolder {

    private static Context sContext;

    public static Context getContext() {
        Context context = sContext;
        Objects.requireNonNull(context, "you should init first");
        return context;
    }

    public static void init(Context context) {
        AppContextHolder.sContext = context.getApplicationContext();
    }
}
