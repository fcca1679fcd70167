/*
 * Declares the two network calls the strategy filter needs: selecting stocks by filter parameters,
 * and saving a strategy from a request body.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.FilterSelectStock

import io.reactivex.Observable

import okhttp3.RequestBody

interface FilterDataSource : BaseModel {
    fun filterSelectStock(params: Map<String, Any>): Observable<Result<FilterSelectStock>>

    fun savePloy(body: RequestBody): Observable<Result<String>>
}
