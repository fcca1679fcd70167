/*
 * Looks up the app module's service through ARouter by its route path, and uses that service to
 * ask for the user information to be refreshed.
 */
package com.soltetec.newstar.base.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltetec.newstar.base.routerService.AppRouterService;

public class AppRouterUtils {

    public static AppRouterService getAppRouterService() {
        AppRouterService appService = (AppRouterService) ARouter.getInstance().build("/appModule/service/appService").navigation();
        return appService;
    }

    public static void callAppService() {
        getAppRouterService().refreshUserInfo();
    }

}
