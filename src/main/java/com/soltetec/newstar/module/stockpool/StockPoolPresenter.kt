/*
 * Fetches one page of the A-select stock detail list for a rate type and moves emissions to the
 * Android main thread; callers subscribe and handle the Result themselves.
 */
package com.soltetec.newstar.module.stockpool

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialStockPool
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Description:优选股票池
 */
class StockPoolPresenter : ModelHelper(){

    /**
     * 获取A优选列表
     */
    fun getSpecialStockPool(rateType: String, page: Int): Observable<Result<SpecialStockPool>> {
        return HttpApiFactory.getQuoteListApi().getASelectStockDetailList(rateType, page).observeOn(AndroidSchedulers.mainThread())
    }

}
