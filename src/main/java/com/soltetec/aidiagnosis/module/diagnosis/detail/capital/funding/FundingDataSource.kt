/*
 * Declares the three per-symbol funding queries the funding presenter depends on. Each one returns
 * an Observable of a Result wrapper, so success is judged from the wrapper and not from the
 * stream.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.capital.funding

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.WinnerModel
import io.reactivex.Observable

interface FundingDataSource : BaseModel {
    /**
     * 加载个股主力资银包
     */
    fun getMainFundingList(symbol: String): Observable<Result<MainFundingModel>>

    /**
     * 加载个股资金占比银包
     */
    fun getIndustryFundingList(symbol: String): Observable<Result<IndustryFundingModel>>

    /**
     * Loads the winner data for the symbol, in the same Result shape as the other two queries.
     */
    fun getWinnerList(symbol: String): Observable<Result<WinnerModel>>

}
