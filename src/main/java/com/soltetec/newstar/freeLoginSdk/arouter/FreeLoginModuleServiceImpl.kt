/*
 * Exposes the free-login flow to the host app as an ARouter service found by its route path.
 * Opening login passes the activity and source unchanged to the FreeLoginHelper singleton.
 */
package com.soltetec.newstar.freeLoginSdk.arouter

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.soltetec.newstar.base.routerService.AppFreeLoginModuleARouterService
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper

/**
 * 描述：提供给宿主的router服务
 *
 */
@Route(
        path = "/freeLoginModule/service/freeLoginService"
)
class FreeLoginModuleServiceImpl : AppFreeLoginModuleARouterService {

    /**
     * Needs no setup, because the helper singleton is fetched on each call.
     */
    override fun init(context: Context?) {
    }


    override fun openFreeLogin(activity: Activity?, source: String?) {
        FreeLoginHelper.getInstance().startLoginFrom(activity, source)
    }
}
