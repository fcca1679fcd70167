package com.soltetec.newstar.module.dragon.history

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPoolItem

/**
 * Description: 调仓历史交互接口
 */
interface DragonHistoryView : BaseView {
    /**
     * 展示调仓历史：每个交易日一个头部，后面跟着它的股票
     */
    fun showHistoryList(data: List<HistoryStockPoolItem>)

    /**
     * 加载失败
     */
    fun showError()

    /**
     * 没有调仓历史
     */
    fun hideLoading3()

    /**
     * 刷新后排序复位
     */
    fun hideRefreshing()

    /**
     * 加载中
     */
    fun onShowLoading()
}
