package com.soltetec.newstar.base.permission2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltetec.newstar.base.routerService.AppFreeLoginRouterService;
import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.sina.ggt.httpprovider.data.User;

public class FreeLoginManager {


   public Boolean loggedIn = false;//登录状态

    private static volatile FreeLoginManager instance = null;
    private AppFreeLoginRouterService routerService;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static FreeLoginManager getInstance() {
        if (instance == null) {
            synchronized (FreeLoginManager.class) {
                if (instance == null) {
                    instance = new FreeLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resolved lazily by router path and kept after the first non-null result. If the lookup
     * returns null, it is tried again on the next call.
     */
    public AppFreeLoginRouterService getRouterService() {
        if (null == routerService) {
            routerService = (AppFreeLoginRouterService) ARouter.getInstance().build("/appModule/service/appFreeLoginService").navigation();
        }
        return routerService;
    }

    public f_2 createLoginDialog(FragmentActivity fragmentActivity, String position) {
        return getRouterService().createLoginDialog(fragmentActivity, position);
    }

    public g_2 createLoginView(FragmentActivity fragmentActivity, String position) {
        return getRouterService().createLoginView(fragmentActivity, position);
    }

    public String getSessionId() {
        return getRouterService().getSessionId();
    }

    public String getToken(){
        // Reads the token straight off the user, with no null check of its own.
        return getRouterService().getUser().token;
    }

    public User getUser() {
        return getRouterService().getUser();
    }

    /**
     * Varargs are passed through unchanged, so calling with no arguments forwards an empty array.
     */
    public l.e_2<Boolean> checkAccess(String... permission) {
        return getRouterService().checkAccess(permission);
    }

    public String getViewKey(View view) {
        return getRouterService().getViewKey(view);
    }

}
