package com.soltetec.newstar.base.utils;

import android.content.Context;

public class BaseUtils {

    /** The application context (see {@link AppContextHolder}). */
    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
