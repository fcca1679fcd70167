/*
 * Declares the two network calls the select presenter uses: saving a strategy from a ready request
 * body, and fetching the history list.
 */
package com.soltetec.newstar.module.multidimensional.select

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloy
import io.reactivex.Observable
import okhttp3.RequestBody

interface SelectModel : BaseModel {

    fun saveStrategy(body: RequestBody): Observable<Result<String>>

    fun fetchHistoryPloy(): Observable<Result<HistoryNicePloy>>
}
