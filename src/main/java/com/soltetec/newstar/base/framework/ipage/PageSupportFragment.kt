/*
 * Binds a SmartRefreshLayout and a ProgressContent to the PageView callbacks, so the presenter's
 * paging results drive the pull-to-refresh, load-more and progress states. Pull-to-refresh, first
 * visibility and clicks on the error or empty placeholder all call fetchPage with isRefresh true,
 * while load-more calls it with false. Both accessors may return null, in which case each call on
 * them is skipped.
 */
package com.soltetec.newstar.base.framework.ipage

import android.os.Bundle
import android.view.View
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 分页列表页面（支持下拉刷新、加载更多）
 * 基于PagePresenter进行页面数据请求的
 */
abstract class PageSupportFragment<T : PagePresenter<*, *, *>, R> : NBLazyFragment<T>(), PageView<R>, OnRefreshListener, OnLoadMoreListener, ProgressContent.ProgressItemClickListener {

    //获取RefreshLayout(用于开启下拉刷新、加载更多)
    abstract fun getRefreshLayout(): SmartRefreshLayout?

    //获取进度内容
    abstract fun getProgressContent(): ProgressContent?

    override fun onRequestComplete() {}

    override fun finishRefresh() {
        getRefreshLayout()?.finishRefresh()
    }

    override fun setLoadMoreEnabled(enable: Boolean) {
        getRefreshLayout()?.setEnableLoadMore(enable)
    }

    override fun finishLoadMore() {
        getRefreshLayout()?.finishLoadMore()
    }


    override fun finishLoadMoreWithNoMoreData() {
        getRefreshLayout()?.finishLoadMoreWithNoMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) { //下拉刷新
        presenter?.fetchPage(isRefresh = true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) { //加载更多
        presenter?.fetchPage(isRefresh = false)
    }


    override fun showData(isRefresh: Boolean, data: List<R>) {
        getProgressContent()?.showContent()
    }

    /**
     * PagePresenter calls showLoading3 when a request fails, and it shows the ProgressContent
     * error view.
     */
    override fun showLoading3() {
        getProgressContent()?.showError()
    }

    /**
     * Called when a refresh returns no items; it shows the empty view, not the error view.
     */
    override fun showError() {
        getProgressContent()?.showEmpty()
    }

    /**
     * Shows progress and requests the start page the first time the fragment becomes visible.
     */
    override fun onFirstUserVisible() { //懒加载后的初始化
        super.onFirstUserVisible()
        getProgressContent()?.showProgress()
        presenter?.fetchPage(isRefresh = true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment so that the error and empty clicks below reach it.
        getProgressContent()?.setProgressItemClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onErrorClick() { //重新加载
        getProgressContent()?.showProgress()
        presenter?.fetchPage(isRefresh = true)
    }

    override fun onEmptyClick() { //重新加载
        getProgressContent()?.showProgress()
        presenter?.fetchPage(isRefresh = true)
    }
}
