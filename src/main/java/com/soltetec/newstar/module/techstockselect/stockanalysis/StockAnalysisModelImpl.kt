/*
 * Fetches the technology detail from the base edu API and switches delivery to the Android main
 * thread, so subscribers such as the presenter can update views directly from their callbacks.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis

import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class StockAnalysisModelImpl: StockAnalysisModel {

  override fun getTechnologyDetailInfo(
    market: String,
    symbol: String,
    tradeDay: Long?
  ): Observable<Result<TechnologyDetailInfo>> {
    return HttpApiFactory.getBaseEduApi()
      .getTechnologyDetailInfo(market, symbol, tradeDay)
      .observeOn(AndroidSchedulers.mainThread())
  }
}
