/*
 * Declares the data source the presenter uses: one request for a stock's technology detail,
 * returned as an Observable of a Result wrapper.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo
import io.reactivex.Observable

interface StockAnalysisModel: BaseModel {

  fun getTechnologyDetailInfo(market: String, symbol: String, tradeDay: Long?): Observable<Result<TechnologyDetailInfo>>

}
