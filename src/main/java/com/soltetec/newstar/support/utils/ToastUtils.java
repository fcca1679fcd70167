/*
 * Shows short toasts of the given text on the application context from AppContextHolder.
 */
package com.soltetec.newstar.support.utils;

import android.widget.Toast;

import com.soltetec.newstar.base.utils.AppContextHolder;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
