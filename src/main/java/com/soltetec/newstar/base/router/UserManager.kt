/*
 * Static shortcuts that fetch the application, package name, service name, current user and login
 * flag from two router services on every call.
 */
package com.soltetec.newstar.base.router

import android.app.Application
import com.sina.ggt.httpprovider.data.User

open class UserManager : RouterServices() {

    companion object {
        fun getApplication(): Application = getAppFreeLoginRouterService().application

        fun getUser(): User = getAppRouterService().user

        fun getAppPackageName(): String = getAppFreeLoginRouterService().packageName

        fun getServiceName(): String = getAppFreeLoginRouterService().service.toString()

        fun isLogin(): Boolean = getAppRouterService().isLogin
    }
}
