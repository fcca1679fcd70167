/*
 * Maps a Result of recommended news items into a mutable StockNews list, copying titles, times,
 * source, hit count and author fields one by one. The constructor is private, so the lazily
 * created instance is the only one, and RecommendNewsRepository passes it as its map step.
 */
package com.soltetec.newstar.module.news

import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.StockNews
import rx.functions.Func1

/**
 * <p> 机器推荐新闻转换list
 */
internal class RecommendNewsMapper private constructor() : Func1<Result<List<RecommendInfo>>, MutableList<StockNews>> {
    override fun call(recommendInfo: Result<List<RecommendInfo>>): MutableList<StockNews> {
        return recommendInfo.data.map {
            StockNews().apply {
                attribute = StockNews.AttributeBean().apply {
                    // The two image fields cross over: bgImageUrl becomes imageUrl, and the item's
                    // imageUrl becomes url.
                    imageUrl = it.attribute.bgImageUrl
                    url = it.attribute.imageUrl
                }
                author = StockNews.AuthorBean().apply {
                    // Because of the safe calls, a missing author still produces an AuthorBean,
                    // with a null id and a null name.
                    id = it.author?.id
                    name = it.author?.name
                }
                title = it.title
                sortTimestamp = it.sortTimestamp
                showTime = it.showTime
                publishTime = it.publishTime
                source = it.source
                // The item's newsId becomes the StockNews id.
                id = it.newsId
                hitCount = it.hitCount
            }
        }.toMutableList()
    }

    companion object {
        val instance by lazy { RecommendNewsMapper() }
    }

}
