/*
 * Lists the states a news detail screen can switch between (loading, network error, empty,
 * content) and the call that hands it the fetched list.
 */
package com.soltetec.newstar.module.headline.detail;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.RecommendInfo;

import java.util.List;

public interface HeadlineDetailView2 extends BaseView {

    void showNetError();

    void showEmpty();

    void showContent();

    void showList(List<RecommendInfo> recommendInfoList);

    void showLoading();

    void hideLoading();

}
