/*
 * Declares, as an ARouter provider, the app-level services other code calls through the router:
 * SDK setup, the user and a refresh of its info, login state, the main page, scheme URLs, banners
 * and H5 pages, and event tracking with a string map. It also covers update checks and the update
 * dialog, the privacy and trade dialogs, whether notifications are enabled, and a share dialog
 * that takes an RxJava Action0.
 */
package com.soltetec.newstar.base.routerService;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.User;

import java.util.Map;

import rx.functions.Action0;
public interface AppRouterService extends IProvider {

    void showTradeDialog(FragmentActivity context);

    void initSdk();

    User getUser();

    void refreshUserInfo();

    Boolean isLogin();

    void showMainPage();

    void openSchemeUrl(String url, Context mContext, String from, String page);

    String getChannel();

    void openBanner(BannerData data, Context mContext, String from);

    void trackEvent(String event, Map<String, String> params);


    void checkAppUpdate(Activity desArg);

    void showPrivacyDialog();

    void showDialog(FragmentManager fragmentManager, String versionName, String updateTitle, boolean mustUpdate);

    boolean isNotificationEnabled(Context context);

    void openShareDialog(Context activity, boolean isOpen, Action0 host);

    /**
     * 打开h5页面
     * @param mContext 上下文
     * @param url url
     * @param title 标题
     * @param source 来源
     */
    void openH5Page(Activity mContext, String url, String title, String source);
}
