/*
 * Implements FilterDataSource by passing each call straight to MultidimensionalApi and delivering
 * the results on the Android main thread. The thread the request runs on is whatever the api's
 * observable uses.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.FilterSelectStock
import com.sina.ggt.httpprovider.multidemensional.MultidimensionalApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import okhttp3.RequestBody

class FilterDataSourceImpl(private val api: MultidimensionalApi) : FilterDataSource {

    override fun filterSelectStock(params: Map<String, Any>): Observable<Result<FilterSelectStock>> =
        api.filterSelectStock(params).observeOn(AndroidSchedulers.mainThread())

    override fun savePloy(body: RequestBody): Observable<Result<String>> =
        api.addOrSavePloy(body).observeOn(AndroidSchedulers.mainThread())
}
