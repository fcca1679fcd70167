/*
 * Loads a group's adjustment history and flattens it for one list: each trading day becomes a
 * header item followed by its stocks, with a footer at the end. fetchHistory stores the days in
 * historyList and calls refresh. refresh rebuilds from historyList alone, with no request, so it
 * can run again after a day's sortType changes. groupId must be set before fetching.
 */
package com.soltetec.newstar.module.dragon.history

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.multidimensional.view.sort.HeaderSortLayout
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.AdjustHistoryData
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPoolItem
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPoolItemType

/**
 * Description: 调仓历史逻辑处理。每个交易日的股票按该日头部的排序方式（涨跌幅）排列。
 */
class DragonHistoryPresenter(model: BaseModel, view: DragonHistoryView) :
        BasePresenter<BaseModel, DragonHistoryView>(model, view) {

    private var groupId: String = ""
    private var historyList: List<AdjustHistoryData> = emptyList()

    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    /**
     * 获取调仓历史。A refresh puts every day back to the server order.
     */
    fun fetchHistory(showLoading: Boolean = true, isRefresh: Boolean = false) {
        if (showLoading) view.onShowLoading()
        // The server is always asked for TYPE_NONE; any ordering is applied locally in refresh.
        addDisposable(HttpApiFactory.getMultidimensionalApi().getDragonHistory(groupId, HeaderSortLayout.TYPE_NONE)
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<List<AdjustHistoryData>>>() {
                override fun onNext(result: Result<List<AdjustHistoryData>>) {
                    // A reply whose code is not new-success is shown like a network failure.
                    if (!result.isNewSuccess) {
                        view.showError()
                        return
                    }
                    // A null data field is taken as no history.
                    historyList = result.data ?: emptyList()
                    if (isRefresh) {
                        // Only a refresh resets every day to server order and hides the refresh
                        // indicator.
                        historyList.forEach { it.sortType = HeaderSortLayout.TYPE_NONE }
                        view.hideRefreshing()
                    }
                    // An empty result only hides loading; showHistoryList is not called, so the
                    // view gets no new list.
                    if (historyList.isEmpty()) {
                        view.hideLoading3()
                    } else {
                        refresh()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showError()
                }
            }))
    }

    /**
     * Rebuilds the list from the loaded days: a day's stocks take its header's uuid, so they
     * scroll with it, and follow its sort type on the change rate.
     */
    fun refresh() {
        val items = ArrayList<HistoryStockPoolItem>()
        historyList.forEach { day ->
            items.add(day)
            val stocks = day.historyList ?: emptyList()
            // sortedBy returns a new list and leaves the day's own historyList in server order, so
            // setting TYPE_NONE restores that order. For example, change rates 2, -1, 5 under
            // TYPE_DESC list as 5, 2, -1.
            val sorted = when (day.sortType) {
                HeaderSortLayout.TYPE_ASC -> stocks.sortedBy { it.pxChangeRate }
                HeaderSortLayout.TYPE_DESC -> stocks.sortedByDescending { it.pxChangeRate }
                else -> stocks
            }
            sorted.forEach {
                // Each stock is stamped with its day's uuid on every rebuild.
                it.uuid = day.uuid
                items.add(it)
            }
        }
        // Every loaded day adds at least its header, so the footer appears whenever historyList is
        // not empty.
        if (items.isNotEmpty()) {
            items.add(HistoryStockPoolItem(HistoryStockPoolItemType.ITEM_TYPE_FOOTER, ""))
        }
        view.showHistoryList(items)
    }
}
