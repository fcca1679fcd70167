/*
 * Loads one page of signed articles from the sign API and marks those whose newsId is in the read
 * cache. It then attaches special stocks through RecommendStockHelper and delivers the list on the
 * Android main thread.
 */
package com.soltetec.newstar.module.message.sign

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.headline.RecommendStockHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.CommonArticleInfo
import com.sina.ggt.httpprovider.utils.ParamsCreator
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class SignPresenter : ModelHelper() {

    fun fetchSignArticles(page: Int, pageSize: Int, readCache:Set<String>): Observable<List<CommonArticleInfo>>? {
        return HttpApiFactory.getSignApi().fetchSignArticleList(
                ParamsCreator.Builder()
                        .withServiceId(AppInfoUtils.getTimeout().toString())
                        .addParam("pageNo", page)
                        .addParam("pageSize", pageSize)
                        .build()
                        .createParams()
        )
                .flatMap { Observable.from(it.data) }
                .filter { item ->
                    // 标记已读
                    if (readCache.contains(item.newsId)) {
                        item.haveRead = 1
                    }
                    true
                }
                .toList()
                .flatMap {
                    // The articles are collected into one list and passed here, and the second
                    // toList gathers whatever this emits into a single list.
                    RecommendStockHelper.attachSpecialStocksForArticles(it)
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
    }


}
