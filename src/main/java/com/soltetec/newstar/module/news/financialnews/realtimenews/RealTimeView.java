/*
 * Callbacks RealTimePresenter uses to drive the real-time news list: replacing it, paging older
 * items, prepending newer ones, and switching among the loading, refresh-error and
 * first-load-error states.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.sina.ggt.httpprovider.data.RecommendInfo;

import java.util.List;

public interface RealTimeView extends BaseView {

  //刷新数据
  void refreshData(boolean isAutoRefresh, List<RecommendInfo> recommendInfos);

  //首次加载失败
  void showFirstLoadError();

  //刷新失败
  void showRefreshError();

  //隐藏空布局
  void hideEmptyView();

  //结束加载更多
  void stopLoading();

  //加载更多
  void loadMoreData(List<RecommendInfo> recommendInfos);

  //隐藏加载更多footer
  void hideLoadingFooter();

  void showLoadingMore();

  void showNoMoreData();

  void hideNoMoreData();


  void showLoading();

  void stopRefreshing();

  //顶部插入更新的数据
  void prependData(List<RecommendInfo> newerRecommendations);
}
