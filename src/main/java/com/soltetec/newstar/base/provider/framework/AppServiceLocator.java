/*
 * Fetches the app router service from ARouter by path on every call, with no caching; refresh asks
 * it to reload user info.
 */
package com.soltetec.newstar.base.provider.framework;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltetec.newstar.base.routerService.AppRouterService;

public class AppServiceLocator {
    public static AppRouterService getAppRouterService() {
        return (AppRouterService) ARouter.getInstance().build("/appModule/service/appService").navigation();
    }

    public static void refresh() {
        getAppRouterService().refreshUserInfo();
    }
}
