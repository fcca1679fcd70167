/*
 * Fetches one page of plate hot data from the plate vane API and switches delivery to the Android
 * main thread, so the presenter's view callbacks can update views directly.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.model

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import com.sina.ggt.httpprovider.plate.PlateVaneApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class PlateHotDataRepository(private val api: PlateVaneApi) : PlateHotDataSource {
    override fun getPlateHotData(
        page: String, pageSize: String, period: String, type: String
    ): Observable<Result<PlateHotModel>> {
        return api.getPlateHotData(page, pageSize, period, type).observeOn(AndroidSchedulers.mainThread())
    }
}
