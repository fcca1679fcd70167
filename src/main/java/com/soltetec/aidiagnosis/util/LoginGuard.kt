/*
 * Gates an action behind login: a true AiDiagnosisRouter.isVip counts as logged in, and otherwise
 * the free-login flow is started with the caller's source tag instead of running the callback.
 */
package com.soltetec.aidiagnosis.util

import android.app.Activity
import android.content.Context
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper

object LoginGuard {

@JvmStatic fun isLoggedIn(): Boolean = AiDiagnosisRouter.isVip

@JvmStatic inline fun runIfLoggedIn(context: Context, source: String, callback: () -> Unit) {
    if (isLoggedIn()) {
        callback()
    } else {
        startLogin(context, source)
    }
}

@JvmStatic fun startLogin(context: Context, source: String) {
    // The context is cast to Activity, so callers must pass an Activity or the cast throws
    // ClassCastException.
    FreeLoginHelper.getInstance().startLoginFrom(context as Activity, source)
}

}
