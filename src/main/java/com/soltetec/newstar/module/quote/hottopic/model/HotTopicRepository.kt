/*
 * Wraps the quote list API calls for hot topics: the topic list, one topic's detail, its up/down
 * counts, its news and its stocks. Each call comes back as an Observable of a Result. Every method
 * moves delivery to the Android main thread with observeOn, so the presenters' subscribers can
 * update views directly. Where the request itself runs is left to the API.
 */
package com.soltetec.newstar.module.quote.hottopic.model

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicDetailNewsInfo
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicUpDownInfo
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class HotTopicRepository : ModelHelper() {

    fun getTopicList(page: Int, pageSize: Int): Observable<Result<List<HotTopicListInfo>>> {
        return HttpApiFactory.getQuoteListApi().getThemeList(page, pageSize).observeOn(AndroidSchedulers.mainThread())
    }

    fun getTopicDetail(id: String): Observable<Result<HotTopicListInfo>> {
        // After the id, the detail request passes the fixed arguments 0 and 3, which callers
        // cannot change.
        return HttpApiFactory.getQuoteListApi().getThemeDetail(id, 0, 3).observeOn(AndroidSchedulers.mainThread())
    }

    fun getTopicUpDown(id: String): Observable<Result<HotTopicUpDownInfo>> {
        return HttpApiFactory.getQuoteListApi().getThemeUpDownInfo(id).observeOn(AndroidSchedulers.mainThread())
    }

    fun getTopicNews(id: String, page: Int, pageSize: Int): Observable<Result<List<HotTopicDetailNewsInfo>>> {
        return HttpApiFactory.getQuoteListApi().getThemeNewsList(id, page, pageSize).observeOn(AndroidSchedulers.mainThread())
    }

    fun getTopicStocks(id: String, page: Int, pageSize: Int): Observable<Result<List<HotTopicStock>>> {
        return HttpApiFactory.getQuoteListApi().getThemeStockList(id, page, pageSize).observeOn(AndroidSchedulers.mainThread())
    }

}
