/*
 * Drives the history stock pool view from HistoryStockPoolModel. Each load method starts one
 * request, registers its subscription with addDisposable and turns the outcome into a call on
 * HistoryStockPoolView. The stock pool and date loads call onShowLoading first and end in a
 * result, empty or failure callback. The warehouse adjustment only reports a message. The requests
 * are independent, so no call order is required between them.
 */
package com.soltetec.newstar.module.multidimensional.history

import com.soltetec.newstar.base.calendar.utils.CalendarUtils
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.module.multidimensional.strategydetail.HistoryStockPoolPackViewData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.WareHouseHistoryDay

/**
 *describe:历史股票池的presenter
 **/
class HistoryStockPoolPresenter(model: HistoryStockPoolModel, view: HistoryStockPoolView) :
    NBBasePresenter<HistoryStockPoolModel, HistoryStockPoolView>(model, view) {

    /**
     * 调整回备份库
     */
    fun loadAdjustWareHouse(sid: String) {
        // A non-success result still arrives in onNext, so its server message is shown as an
        // error. onError covers exceptions and shows a fixed retry message.
        addDisposable(model.adjustWareHouse(sid).subscribeWith(object :
            BaseResultSubscriber<Result<String>>() {
            override fun onNext(result: Result<String>) {
                if (result.isNewSuccess()) {
                    view.showSuccessMessage(result.message)
                } else {
                    view.showErrorMessage(result.message)
                }
            }

            override fun onError(e: Throwable) {
                // super.onError runs first, so the base subscriber's own error handling happens
                // before the view is told.
                super.onError(e)
                view.showErrorMessage("遇到点小问题，请再试一次")
            }
        }))
    }

    /**
     * 获取历史股票池的数据
     */
    fun loadStockPool(
        isNewTab: Boolean,
        type: Int,
        sid: String, //策略id
        day: String,
        page: Int, //页码
        sort: String,// 排序字段
        order: Int,
    ) {
        // Loading is shown before subscribing. Every path below ends in hideLoading3, showResult
        // or showError, so the view's loading state has to be settled in those callbacks.
        view.onShowLoading()
        addDisposable(
            model.queryStockPool(isNewTab, type, sid, day, page, sort, order).subscribeWith(
                object : BaseResultSubscriber<HistoryStockPoolPackViewData?>() {

                    override fun onNext(t: HistoryStockPoolPackViewData) {
                        if (t != null) {
                            val packList = t.list
                            // An empty list on page 1 means no data at all and calls hideLoading3.
                            // An empty later page is still passed to showResult.
                            if (packList.isNullOrEmpty() && page == 1) {
                                view.hideLoading3()
                            } else {
                                view.showResult(t)
                            }
                        } else {
                            // The model emits a null pack for a non-success response.
                            view.showError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showError()
                    }
                })
        )
    }

    /**
     * 请求，查询日期
     */
    fun loadHistoryDays(sid: String, ware: Boolean) {
        view.onShowLoading()
        addDisposable(
            model.queryHistoryDay(sid, ware).subscribeWith(object :
                BaseResultSubscriber<Result<WareHouseHistoryDay>>() {
                override fun onNext(result: Result<WareHouseHistoryDay>) {
                    if (result.isNewSuccess()) {
                        // The backend sends seconds. dataDaySourceList keeps the raw seconds as
                        // Long. The text lists multiply by 1000 for formatting, so 1600000000
                        // becomes 1600000000000 ms. Missing lists become empty lists, not null.
                        val dataDaySourceList = result.data.dataDays?.map {
                            it.toLong()
                        } ?: emptyList()//后台返回的秒
                        val dataDayList = result.data.dataDays?.map {
                            CalendarUtils.formatDate(
                                (it.toLong() * 1000)
                            )
                        }
                            ?: emptyList()
                        // days is formatted the same way but has no raw list. Only dataDays has a
                        // timestamp list aligned with its texts by index, since both lists come
                        // from dataDays in the same order.
                        val dayList = result.data.days?.map {
                            CalendarUtils.formatDate((it.toLong() * 1000))
                        }
                            ?: emptyList()
                        view.showHistoryDays(dataDaySourceList, dataDayList, dayList)
                    } else {
                        view.onDaysLoadFailed()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A thrown error and a non-success result both end in onDaysLoadFailed.
                    view.onDaysLoadFailed()
                }
            })
        )
    }


}
