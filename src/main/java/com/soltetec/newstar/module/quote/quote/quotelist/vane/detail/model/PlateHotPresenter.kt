/*
 * Loads plate hot data for the detail screen and sends each result to one of the view's three
 * callbacks.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.model

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.framework.SimplePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.plate.PlateHotModel

class PlateHotPresenter(model: PlateHotDataSource, view: PlateHotView2) :
    SimplePresenter<PlateHotDataSource, PlateHotView2>(model, view) {

    /**
     * The subscription is registered with addDisposable. A successful result goes to showRateData
     * when position is 1 and to showHotData for any other position, while an unsuccessful result
     * or a stream error ends in showError.
     */
    fun loadPlateHot(page: String, pageSize: String, period: String, type: String,position: Int) {
        addDisposable(model.getPlateHotData(page, pageSize, period, type)
            .subscribeWith(object : ResultSubscriber<Result<PlateHotModel>>() {
                override fun onNext(t: Result<PlateHotModel>) {
                    if (t.isNewSuccess()) {
                        if (position == 1) {
                            view.showRateData(t.data)
                        } else {
                            view.showHotData(t.data)
                        }
                    } else {
                        view.showError()
                    }
                }

                // The base handler runs first, then the view shows its error state.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showError()
                }
            }))
    }
}
