/*
 * Loads plate data from PlateVaneDataSource and routes each result to PlateVaneView. Each load
 * method subscribes with a ResultSubscriber, registers the subscription through addDisposable and
 * branches on isNewSuccess. On error, each method calls the superclass handler first, then makes
 * the same view calls a non-success result would make.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.presenter

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.plate.PlateBubble
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import com.sina.ggt.httpprovider.data.plate.PlateIntroModel
import com.sina.ggt.httpprovider.data.plate.PlateListModel

class PlateListPresenter(model: PlateVaneDataSource, view: PlateVaneView) :
    BasePresenter<PlateVaneDataSource, PlateVaneView>(model, view) {

    /**
     * A loadMode of 1 sends data to showHotDataPage; any other value sends it to showHotData. The
     * four strings are passed to the model unchanged.
     */
    fun loadPlateHotData(page: String, pageSize: String, period: String, type: String, loadMode: Int) {
        addDisposable(model.getPlateHotData(page, pageSize, period, type).subscribeWith(object : ResultSubscriber<Result<PlateHotModel>>() {
            override fun onNext(t: Result<PlateHotModel>) {
                if (t.isNewSuccess) {
                    if (loadMode == 1) {
                        view.showHotDataPage(t.data)
                    } else {
                        view.showHotData(t.data)
                    }
                } else {
                    view.hideLoading()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.hideLoading()
            }
        }))
    }

    /**
     * Success sends the data to showIntroData. A failed result or an error calls showContent
     * instead.
     */
    fun loadPlateIntro() {
        addDisposable(model.getPlateIntroData().subscribeWith(object : ResultSubscriber<Result<PlateIntroModel>>() {
            override fun onNext(t: Result<PlateIntroModel>) {
                if (t.isNewSuccess) {
                    view.showIntroData(t.data)
                } else {
                    view.showContent()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showContent()
            }
        }))
    }

    /**
     * showErrorView runs before every outcome, success included. On failure, isLoadMore selects
     * hideErrorView for a load-more request and hideRefreshing otherwise.
     */
    fun loadPlateList(
        page: String,
        pageSize: String,
        period: String,
        sort: String,
        isLoadMore: Boolean
    ) {
        addDisposable(model.getPlateListData(page, pageSize, period, sort).subscribeWith(object : ResultSubscriber<Result<PlateListModel>>() {
            override fun onNext(t: Result<PlateListModel>) {
                view.showErrorView()
                if (t.isNewSuccess) {
                    view.showListData(t.data)
                } else {
                    if (isLoadMore) {
                        view.hideErrorView()
                    } else {
                        view.hideRefreshing()
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showErrorView()
                if (isLoadMore) {
                    view.hideErrorView()
                } else {
                    view.hideRefreshing()
                }
            }
        }))
    }

    /**
     * Success with null data, or with hide set to true, calls showRefreshing. An empty or null
     * list calls showEmptyView, and a non-empty list goes to showWindAirItems. A non-success
     * result or an error calls showLoading.
     */
    fun loadPlateBubble(period: String) {
        addDisposable(model.getPlateBubbleData(period).subscribeWith(object : ResultSubscriber<Result<PlateBubble>>() {
            override fun onNext(t: Result<PlateBubble>) {
                if (t.isNewSuccess) {
                    val data = t.data
                    if (data == null) {
                        view.showRefreshing()
                        return
                    }
                    // hide is nullable, and only an explicit true counts. Null or false falls
                    // through to the list check.
                    if (data.hide == true) {
                        view.showRefreshing()
                    } else {
                        val list = data.list
                        if (list.isNullOrEmpty()) {
                            view.showEmptyView()
                        } else {
                            view.showWindAirItems(list)
                        }
                    }
                } else {
                    view.showLoading()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showLoading()
            }
        }))
    }
}
