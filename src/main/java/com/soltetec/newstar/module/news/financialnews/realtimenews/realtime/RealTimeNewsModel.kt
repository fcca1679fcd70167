/*
 * Declares the single fetch the presenter uses: a page of at most limit real-time items from an
 * optional timestamp in an optional direction.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realtime

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.RealTimeItemBean
import com.sina.ggt.httpprovider.data.Result
import rx.Observable

interface RealTimeNewsModel : BaseModel {

    /**
     *获取实时新闻
     */
    fun fetchRealTimeNews(
        timestamp: Long?,
        direction: String?,
        limit: Int
    ): Observable<Result<List<RealTimeItemBean>>>
}
