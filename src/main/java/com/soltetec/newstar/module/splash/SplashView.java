package com.soltetec.newstar.module.splash;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.BannerData;

/**
 * The splash screen as SplashPresenter sees it: either an ad to show or straight on to main.
 */
public interface SplashView extends BaseView {

    void showAdvertisement(boolean isNativeLogin, BannerData bannerData);

    void jumpToMain();
}
