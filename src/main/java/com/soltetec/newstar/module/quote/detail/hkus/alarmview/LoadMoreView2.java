/*
 * Callbacks through which LoadMorePresenter drives a paged list screen: loading indicators,
 * replacing or appending list data, empty and error states, and the end of loading.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarmview;

import com.nortevio.mvp.framework.presenter2.BaseView;

import java.util.List;

public interface LoadMoreView2<T> extends BaseView {

    void showLoadMore();

    void showRefreshLoading();

    void refreshList(List<T> list);

    void loadMoreList(List<T> list);

    void showRefreshEmpty();

    void showLoadMoreEmpty();

    void showError();

    void finishLoading();
}
