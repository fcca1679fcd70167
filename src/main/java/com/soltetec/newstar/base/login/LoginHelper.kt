package com.soltetec.newstar.base.login

import android.app.Activity
import com.soltetec.newstar.freeLoginSdk.login.DoActionOnLoginActivity

/**
 * What to do once a login started by LoginHelper.login ends.
 */
class LoginCallback {
    internal var onLoginOk: (() -> Unit)? = null

    /**
     * Runs after the user has logged in (at once when already logged in).
     */
    fun setOnLoginOk(action: () -> Unit) {
        onLoginOk = action
    }
}

fun loginCallback(init: LoginCallback.() -> Unit): LoginCallback = LoginCallback().apply(init)

object LoginHelper {

    /**
     * Starts the login flow from activity; source names the entry for tracking.
     */
    @JvmStatic
    fun login(activity: Activity, source: String, callback: LoginCallback) {
        DoActionOnLoginActivity.launchLogin(activity, source) { isLogin ->
            if (isLogin) callback.onLoginOk?.invoke()
        }
    }
}
