/*
 * Fetches Hong Kong or US headline news for the market given at construction, maps it through
 * HkUsNewsMapper and switches delivery to the Android main thread.
 */
package com.soltetec.newstar.module.news

import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.StockNews
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * <p>美股，港股 消息的接口请求</p>
 */
class USHKHeadlineModel(private val market: String?) : BaseStockNewsPresenter() {

    override fun loadNewsList(code: String?, timestamp: Long): Observable<MutableList<StockNews>> {
        // A timestamp of 0 is sent as null; other values are passed through unchanged.
        return HttpApiFactory.getNewStockApi()
            .getHkUsNewsList(market, if (timestamp == 0L) null else timestamp)
            .map(HkUsNewsMapper.instance)
            .observeOn(AndroidSchedulers.mainThread())

    }
}
