/*
 * Runs the detail request for the view and turns its outcome into one of two view calls.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis

import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo

class StockAnalysisPresenter constructor(model: StockAnalysisModel, view: StockAnalysisView) :
  DisposablePresenter<StockAnalysisModel, StockAnalysisView>(model, view) {

  fun loadTechnologyDetail(market: String, symbol: String, tradeDay: Long?) {
    addDisposable(model.getTechnologyDetailInfo(market, symbol, tradeDay)
      .subscribeWith(object : BaseResultSubscriber<Result<TechnologyDetailInfo>>(){
        override fun onNext(result: Result<TechnologyDetailInfo>) {
            // A response counts as usable only when isNewSuccess holds and data is non-null. Any
            // other response, like a stream error, ends in showLoadError.
            if (result.isNewSuccess() && result.data != null) {
              view.showDetailInfo(result.data)
            } else {
              view.showLoadError()
            }
        }

        override fun onError(e: Throwable) {
          // super.onError runs the base subscriber's handling before the view is told the load
          // failed.
          super.onError(e)
          view.showLoadError()
        }
      })
    )
  }

}
