/*
 * Declares the callbacks a presenter uses, on top of BaseView, to push the Me page's icon menu,
 * unread count, login state and banner list into its view.
 */
package com.soltetec.newstar.module.me.home;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.IconData;

import java.util.List;

public interface MeView extends BaseView {

    /**
     * 设置Icon菜单
     */
    void showIcons(List<IconData> list);

    /**
     * 显示未读状态
     */
    void showUnreadCount(int unreadCount);

    /**
     * 设置登录态
     */
    void showLoginState(boolean isLogined);

    /**
     * 设置banner
     */
    void showBanners(List<BannerData> bannerList);
}
