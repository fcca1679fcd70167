/*
 * Requests trading days as timestamps in seconds and hands at most thirty of them to LimitUpView.
 * It calls showError on a non-200 code, on empty data or on a thrown error.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionModel
import com.sina.ggt.httpprovider.data.Result

class LimitUpTradingDayPresenter(view: LimitUpView) : BasePresenter<BaseModel, LimitUpView>(view) {

    fun loadLimitUpList() {
        addDisposable(
                LimitUpWindDirectionModel().requestTradingDays("sh", 11)
                        .subscribeWith(object : BaseResultSubscriber<Result<List<Long>?>>() {
                            override fun onNext(data: Result<List<Long>?>) {
                                if (data.code == 200 && !data.data.isNullOrEmpty()) {
                                    val list = data.data as MutableList<Long>
                                    // When the first timestamp, times 1000, falls on today, the
                                    // whole list is reversed in place; otherwise its order is
                                    // kept.
                                    if (DateUtils2.isSameDay(list[0] * 1000, System.currentTimeMillis())) {
                                        list.reverse()
                                    }
                                    // Caps the result at 30 entries: 45 days give the first 30
                                    // after any reversal, while 12 days pass through unchanged.
                                    val showList: List<Long> = if (list.size > 30) list.subList(0, 30) else list
                                    view.showLimitUpList(showList)
                                } else {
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
}
