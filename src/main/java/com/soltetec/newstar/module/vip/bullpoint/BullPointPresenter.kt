/*
 * Loads the two data sets of the bull point screen and pushes them into BullPointView. Each load
 * runs its network call on the io scheduler and delivers results on the main thread. Each
 * subscription is registered with addDisposable.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.BullPoint
import com.sina.ggt.httpprovider.data.vip.BullPointData
import com.sina.ggt.httpprovider.data.vip.PreviousBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BullPointPresenter(view: BullPointView) : BasePresenter<BaseModel, BullPointView>(view) {

    /**
     * Only a successful, non-empty result reaches the view; failures and empty lists leave the
     * view untouched, with no error callback.
     */
    fun loadPreviousGrade() {
        addDisposable(
                HttpApiFactory.getStockPoolApi().getPreviousGrade(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : BaseResultSubscriber<Result<MutableList<PreviousBean>>>() {
                            override fun onNext(data: Result<MutableList<PreviousBean>>) {
                                if (data.isNewSuccess && !data.data.isNullOrEmpty()) {
                                    view.showPreviousGrade(data.data)
                                }
                            }
                        })
        )
    }

    fun loadBullPoint() {
        addDisposable(
                HttpApiFactory.getBaseEduApi().getBullPoint()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : BaseResultSubscriber<Result<BullPoint>>() {
                            override fun onNext(data: Result<BullPoint>) {
                                // A success with null data and any non-success both end in
                                // showError, as does onError below.
                                if (data.isNewSuccess && data.data != null) {
                                    // tradingDay arrives in seconds and is multiplied by 1000, so
                                    // 2 becomes 2000 ms; a null day skips the date but still shows
                                    // the list.
                                    data.data.tradingDay?.let {
                                        view.showTradingDate(DateUtils.formatRadioStationTime(it.toLong() * 1000))
                                    }
                                    val bullPointList = ArrayList<BullPointData>()
                                    data.data.stockList?.let {
                                        if (it.isNotEmpty()) {
                                            // Each item is changed in place by apply: code copies
                                            // symbol, with null becoming empty, and ddx_position
                                            // takes the list index, so the third item gets 2.
                                            for (index in it.withIndex()) {
                                                index.let {
                                                    bullPointList.add(it.value.apply {
                                                        code = symbol ?: ""
                                                        ddx_position = index.index
                                                    })
                                                }
                                            }
                                        }
                                    }
                                    // Called even when stockList is null or empty, in which case
                                    // it passes an empty list.
                                    view.showBullPointList(bullPointList)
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
