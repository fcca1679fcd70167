/*
 * Helpers that report or request the overlay permission through FloatWindowManager, and that run a
 * callback once storage permissions are available.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import android.app.Activity
import android.content.Context
import com.soltetec.newstar.support.utils.PermissionUtils
import com.soltetec.newstar.support.window.FloatWindowManager

fun checkFloatWindowPermission(context: Context, listener: (Boolean) -> Unit) {
    listener(FloatWindowManager.getInstance().hasOverlayPermission(context))
}

fun requestFloatWindowPermission(context: Context) {
    FloatWindowManager.getInstance().requestOverlayPermission(context) {}
}

fun runWhenLoggedIn(activity: Activity, listener: () -> Unit) {
    // Runs listener at once when storage permissions are already granted, and otherwise hands it
    // to the rationale-backed request.
    if (PermissionUtils.hasStoragePermissions(activity)) {
        listener()
    } else {
        PermissionUtils.requestStorageWithRationale(activity, listener)
    }
}
