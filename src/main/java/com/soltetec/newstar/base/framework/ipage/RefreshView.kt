/*
 * Declares a BaseView with refresh and load-more completion callbacks plus loading and error
 * states, like PageView's but without the data or parameter methods.
 */
package com.soltetec.newstar.base.framework.ipage

import com.nortevio.mvp.framework.presenter2.BaseView

interface RefreshView:BaseView {
    fun finishRefresh()//结束刷新（下拉刷新）

    fun setLoadMoreEnabled(enable: Boolean)//是否可以加载更多

    fun finishLoadMore()//完成加载更多

    fun finishLoadMoreWithNoMoreData()//完成加载更多并标记没有更多数据

    fun onRequestComplete() //请求完成
    fun showLoading6() //展示正在加载中

    fun showError() //展示加载错误
}
