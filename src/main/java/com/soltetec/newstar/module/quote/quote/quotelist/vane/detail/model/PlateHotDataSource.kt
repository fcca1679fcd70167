/*
 * Model contract the presenter depends on: one request yielding an observable Result of
 * PlateHotModel.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.model

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.plate.PlateHotModel

import io.reactivex.Observable

interface PlateHotDataSource : BaseModel {
    fun getPlateHotData(page: String, pageSize: String, period: String, type: String): Observable<Result<PlateHotModel>>
}
