package com.nortevio.support.core.utils;

import android.content.Context;

/**
 * Short toasts through the shared toast of {@link ToastUtils2}.
 */
public class ToastUtils {

    public static void showToast(Context context, String content) {
        ToastUtils2.showToast(context, content);
    }

    public static void show(Context context, String content) {
        ToastUtils2.showToast(context, content);
    }
}
