/*
 * Exposes login-related operations through a process-wide singleton that forwards each call to a
 * router service, which is looked up once by ARouter path and then cached. Callers get the
 * instance from getInstance, and every other method goes through getRouterService, so the first
 * call of any of them triggers the lookup.
 */
package com.soltetec.newstar.base.permission2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltetec.newstar.base.routerService.AppFreeLoginRouterService;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.sina.ggt.httpprovider.data.User;

public class FreeLoginManager {


   public Boolean loggedIn = false;//登录状态

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FreeLoginManager instance = null;
    private AppFreeLoginRouterService routerService;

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

    public AppFreeLoginRouterService getRouterService() {
        if (null == routerService) {
            // Resolved lazily by path; later calls reuse the cached result instead of navigating
            // again.
            routerService = (AppFreeLoginRouterService) ARouter.getInstance().build("/appModule/service/appFreeLoginService").navigation();
        }
        return routerService;
    }

    /**
     * Returns the refresh footer that the router service builds for this activity and position.
     */
    public RefreshFooter createLoginDialog(FragmentActivity fragmentActivity, String position) {
        return getRouterService().createRefreshFooter(fragmentActivity, position);
    }

    public RefreshHeader createLoginView(FragmentActivity fragmentActivity, String position) {
        return getRouterService().createRefreshHeader(fragmentActivity, position);
    }

    /**
     * Opens the login page; source names the entry for tracking.
     */
    public void login(Activity activity, String source) {
        getRouterService().launchLogin(activity, source);
    }

    public String getSessionId() {
        return getRouterService().getSessionId();
    }

    public String getToken(){
        // Reads the token field from the router service's current user object.
        return getRouterService().getUser().token;
    }

    public User getUser() {
        return getRouterService().getUser();
    }

    public rx.Observable<Boolean> checkAccess(String... permission) {
        return getRouterService().checkLoginObservable(permission);
    }

    public String getViewKey(View view) {
        return getRouterService().getViewTrackName(view);
    }

}
