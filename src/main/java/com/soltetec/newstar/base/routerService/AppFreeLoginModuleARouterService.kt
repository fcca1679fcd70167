/*
 * ARouter provider contract through which other modules open the password-free login page from an
 * activity, passing a source string.
 */
package com.soltetec.newstar.base.routerService

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 通过路由到免密登录页面的接口
 */

interface AppFreeLoginModuleARouterService : IProvider {
    fun openFreeLogin(activity: Activity?, source: String?)
}
