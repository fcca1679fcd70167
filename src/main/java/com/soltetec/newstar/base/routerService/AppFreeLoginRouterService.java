/*
 * Declares, as an ARouter provider, the account and login services other code reaches through the
 * router: login state, the current user, session id and source, and the app's Application and
 * package name. Further methods open pages by a numeric service id, open account and web pages,
 * start login, log out, and give a view's tracking name. checkLoginObservable delivers a login
 * check as an RxJava Observable of Boolean, and two factories build the pull-to-refresh header and
 * the load-more footer for a given tab.
 */
package com.soltetec.newstar.base.routerService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.sina.ggt.httpprovider.data.User;

import rx.Observable;
public interface AppFreeLoginRouterService extends IProvider {

    void setFreeLoginEnabled(boolean isChecked);

    Boolean isLoggedIn();

    User getUser();

    String getSessionId();

    String getSource();

    Application getApplication();

    void openPageByService(Context context, long service, String from, Object position, String page);

    void openAccountPage(Context context, long service, String from, Object position, String page, String title, String url);

    void launchLogin(Activity activity, String service);

    void openWebPage(Context context, String ytxPage, String page, String source);

    void logout(Context context);

    String getViewTrackName(View v);

    Observable<Boolean> checkLoginObservable(String... service);

    long getService();

    /**
     * 下拉刷新头部
     *
     * @param context  上下文
     * @param tabSense tab类型
     */
    RefreshHeader createRefreshHeader(Context context, String tabSense);

    /**
     * 上拉加载footer
     *
     * @param context  上下文
     * @param tabSense tab类型
     */
    RefreshFooter createRefreshFooter(Context context, String tabSense);

    String getPackageName();
}
