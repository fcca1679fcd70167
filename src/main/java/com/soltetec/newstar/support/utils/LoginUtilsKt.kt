/*
 * Exposes login status and login start as top-level functions, compiled into a Java class named
 * LoginUtilsKt.
 */
@file:JvmName("LoginUtilsKt")

package com.soltetec.newstar.support.utils

import android.app.Activity
import android.content.Context
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.user.UserHelper

fun isLoggedIn(): Boolean {
    return UserHelper.getInstance().isLogin
}

fun startLogin(context: Context, source: String) {
    // The context must be an Activity; any other Context throws ClassCastException at this cast.
    FreeLoginHelper.getInstance().startLoginFrom(context as Activity, source)
}
