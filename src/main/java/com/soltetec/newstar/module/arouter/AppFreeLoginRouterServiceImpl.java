/*
 * Exposes app-module login and helper features to other components as a routing service registered
 * under the @Route path. Each method forwards to one app helper, activity or utility, and the
 * class keeps no state of its own. Login-flow calls pass their arguments straight through to phone
 * login, account binding, free login or the login screen. Query methods read from the application
 * singleton, UserHelper, configuration utilities or a constant. init does no work, so the other
 * methods need no prior call.
 */
package com.soltetec.newstar.module.arouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.soltetec.newstar.event.FlagHolder;
import com.soltetec.newstar.base.routerService.AppFreeLoginRouterService;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.login.quicklogin.PhoneLoginHelper;
import com.soltetec.newstar.module.me.bind.BindPhoneActivity;
import com.soltetec.newstar.module.me.login.LoginActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.permission.PermissionHelper;
import com.soltetec.newstar.support.utils.ScreenshotUtils;
import com.soltetec.newstar.support.utils.OnlineConfigUtils;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.widget.BallRefreshFooter;
import com.soltetec.newstar.support.widget.RefreshLottieHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.httpprovider.data.login.LanChuangPhoneData;

import rx.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 免登录等外组件服务
 */
@Route(path = "/appModule/service/appFreeLoginService")
public class AppFreeLoginRouterServiceImpl implements AppFreeLoginRouterService {
    @Override
    public void setFreeLoginEnabled(boolean enable) {
        // Broadcasts the flag on the default EventBus instead of storing it, so only FlagHolder
        // subscribers registered at posting time see the change.
        EventBus.getDefault().post(new FlagHolder(enable));
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void openPageByService(Context context, long timeout, String currentSessionId, Object data, String requestCode) {
        // Only a LanChuangPhoneData payload starts a phone login; any other object, or null, makes
        // the call return without doing anything or raising an error.
        if (data != null && data instanceof LanChuangPhoneData) {
            PhoneLoginHelper.loginByPhone(context, timeout, currentSessionId, (LanChuangPhoneData) data, requestCode);
        }
    }

    @Override
    public Observable<Boolean> checkLoginObservable(String... permission) {
        // The permission check runs when this method is called, not when the Observable is
        // subscribed, because Observable.just takes an already computed value; subscribers get
        // that single Boolean.
        return Observable.just(PermissionHelper.getInstance(NBApplication.getInstance()).checkPermissions(permission));
    }

    @Override
    public String getSessionId() {
        return com.nortevio.support.core.utils.SessionUtils.getSessionId(NBApplication.getInstance());
    }

    @Override
    public Application getApplication() {
        return NBApplication.getInstance();
    }

    @Override
    public void openWebPage(Context context, String token, String unionID, String source) {
        BindPhoneActivity.start(context, token, unionID, source);
    }

    @Override
    public Boolean isLoggedIn() {
        // Returns the result of OnlineConfigUtils.isPasswordFreeEnabled for the application; it
        // does not consult UserHelper's token.
        return OnlineConfigUtils.isPasswordFreeEnabled(NBApplication.getInstance());
    }

    @Override
    public void launchLogin(Activity activity, String eventSource) {
        FreeLoginHelper.getInstance().startLoginFrom(activity, eventSource);
    }

    @Override
    public com.scwang.smartrefresh.layout.api.RefreshHeader createRefreshHeader(Context context, String eventSource) {
        return new RefreshLottieHeader(context, eventSource);
    }

    @Override
    public void openAccountPage(Context context, long timeout, String currentSessionId, Object data, String changeVip, String requestCode, String eventSource) {
        // Uses the same type guard as openPageByService: binding only runs for a
        // LanChuangPhoneData payload.
        if (data != null && data instanceof LanChuangPhoneData){
            PhoneLoginHelper.bindPhone(context, timeout, currentSessionId, (LanChuangPhoneData) data, changeVip, requestCode, eventSource);
        }
    }

    @Override
    public User getUser() {
        return UserHelper.getInstance().getUser();
    }

    @Override
    public long getService() {
        return AppInfoUtils.getTimeout();
    }

    @Override
    public String getViewTrackName(View flTrack) {
        // Renders the given view to an image through ScreenshotUtils and returns the string that
        // call produces.
        return ScreenshotUtils.saveViewAsImage(flTrack);
    }

    @Override
    public String getSource() {
        return NBApplication.getInstance2().getChannelName();
    }

    @Override
    public String getPackageName() {
        // Returns a fixed literal rather than reading the package from a Context.
        return "com.soltetec.uranus";
    }

    @Override
    public void logout(Context context) {
        // Only opens the login screen; it does not clear UserHelper's stored user.
        LoginActivity.startLogin(context);
    }

    @Override
    public RefreshFooter createRefreshFooter(Context context, String eventSource) {
        // Builds the footer from code with a null attribute set and default style 0.
        return new BallRefreshFooter(context, null, 0);
    }
}
