/*
 * Looks up the app service by router path on each call and reports the login state it returns as
 * readiness.
 */
package com.soltetec.newstar.base.login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltetec.newstar.base.routerService.AppRouterService;

public class AppServiceLocator {
    public static AppRouterService getAppService() {
        return (AppRouterService) ARouter.getInstance()
                .build("/appModule/service/appService")
                .navigation();
    }

    public static boolean isServiceReady() {
        return getAppService().isLogin();
    }
}
