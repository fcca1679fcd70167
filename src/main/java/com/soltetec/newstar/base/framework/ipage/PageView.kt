package com.soltetec.newstar.base.framework.ipage

import com.nortevio.mvp.framework.presenter2.BaseView

/**
 * Callbacks that PagePresenter drives for one paged list: it reads paging parameters from
 * buildParams, then reports data, empty results, failures and refresh or load-more completion
 * through the rest.
 */
interface PageView<R>: BaseView {

    fun finishRefresh()//结束刷新（下拉刷新）

    fun setLoadMoreEnabled(enable: Boolean)//是否可以加载更多

    fun finishLoadMore()//完成加载更多

    fun finishLoadMoreWithNoMoreData()//完成加载更多并标记没有更多数据

    fun onRequestComplete() //请求完成

    fun showData(isRefresh: Boolean, data: List<R>)//展示数据

    fun buildParams(isRefresh: Boolean): MutableMap<String, @JvmSuppressWildcards Any>//生成分页参数

    fun showLoading3() //展示正在加载中

    fun showError() //展示加载错误
}
