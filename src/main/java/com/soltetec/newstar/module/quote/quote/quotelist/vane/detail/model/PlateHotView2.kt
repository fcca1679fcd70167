/*
 * Callbacks the presenter uses to give the detail screen the hot list, the rate list or a failure.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.model

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.plate.PlateHotModel

interface PlateHotView2 : BaseView {
    fun showHotData(model: PlateHotModel?)
    fun showRateData(model: PlateHotModel?)
    fun showError()
}
