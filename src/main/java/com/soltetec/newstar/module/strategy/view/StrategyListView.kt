/*
 * View contract for strategy lists: loading start, a result of type T, an error, and optional
 * hide-loading and refresh hooks with empty defaults.
 */
package com.soltetec.newstar.module.strategy.view

import com.nortevio.mvp.framework.presenter2.BaseView

interface StrategyListView<T>: BaseView {
    /**
     * 显示加载动画
     */
    fun onShowLoading()

    /**
     * 显示一组数据
     */
    fun showResult(result:T)

    /**
     * 隐藏加载条
     */
    fun hideLoading3() {}

    /**
     * 显示错误信息
     */
    fun showError()

    /**
     * 设置正在刷新
     */
    fun setRefreshing(refreshing:Boolean) {}
}
