/*
 * Receives the god-eye home data and its banner list, each through its own method.
 */
package com.soltetec.newstar.module.godeye.main;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;

import java.util.List;

/**
 * The god-eye home screen as GodEyeHomePresenter sees it.
 */
public interface GodEyeView extends BaseView {

    void showHome(GodEyeHomeResult result);

    void showBanners(List<BannerData> banners);
}
