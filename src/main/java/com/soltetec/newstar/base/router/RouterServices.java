/*
 * Looks up two app-module services by their ARouter paths and casts the navigation result to the
 * matching service interface.
 */
package com.soltetec.newstar.base.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltetec.newstar.base.routerService.AppFreeLoginRouterService;
import com.soltetec.newstar.base.routerService.AppRouterService;

/**
 * 服务.
 */
public abstract class RouterServices {

    /**
     * 获取{@link AppFreeLoginRouterService}.
     */
    public static AppFreeLoginRouterService getAppFreeLoginRouterService() {
        // navigation() returns whatever is registered at this path. If that object is not an
        // AppFreeLoginRouterService, the cast throws ClassCastException here.
        return (AppFreeLoginRouterService) ARouter.getInstance().build("/appModule/service/appFreeLoginService")
                .navigation();
    }

    /**
     * 获取{@link AppRouterService}.
     */
    public static AppRouterService getAppRouterService() {
        return (AppRouterService) ARouter.getInstance().build("/appModule/service/appService")
                .navigation();
    }
}
