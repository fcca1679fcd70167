/*
 * Declares the strategy data calls the presenter uses: a paged list of the user's strategies,
 * deletion from a prebuilt request body, and adding or saving by id and name, each returned as an
 * Observable of Result.
 */
package com.soltetec.newstar.module.multidimensional.my

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.UserStrategyData

import io.reactivex.Observable

import okhttp3.RequestBody

interface StrategyModel : BaseModel {
    fun getUserStrategy(page: Int,size: Int): Observable<Result<UserStrategyData>>
    fun deleteStrategy(deleteRequest: RequestBody): Observable<Result<String>>

    fun addOrSaveStrategy(strategyId: String, strategyName: String): Observable<Result<String>>
}
