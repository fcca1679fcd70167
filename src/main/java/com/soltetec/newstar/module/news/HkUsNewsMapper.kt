/*
 * Converts a Result of Hong Kong and US stock news items into a mutable list of StockNews, one
 * entry per item in input order. As an RxJava 1 Func1, its shared lazy instance is passed to
 * Observable.map by USHKHeadlineModel.
 */
package com.soltetec.newstar.module.news

import com.sina.ggt.httpprovider.data.HkUsStockNews
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.StockNews
import java.util.ArrayList
import rx.functions.Func1

/**
 *
 * <p> 美股、港股新闻转换list
 */
internal class HkUsNewsMapper : Func1<Result<List<HkUsStockNews>>, MutableList<StockNews>> {
    override fun call(homeNewsInfoResult: Result<List<HkUsStockNews>>): MutableList<StockNews> {
        val stockNewsList = ArrayList<StockNews>()
        // An empty data list yields an empty result list.
        homeNewsInfoResult.data.forEach {
            val stockNews = StockNews()
            stockNews.apply {
                // The attribute bean is created first because the url assignment further down
                // writes into it.
                stockNews.attribute = StockNews.AttributeBean().apply {
                    imageUrl = it.p_url
                }
                title = it.title
                stockNews.attribute.url = it.url
                // The one order value feeds all three time fields, so the sort key and the
                // displayed times are the same number.
                sortTimestamp = it.order
                showTime = it.order
                publishTime = it.order
                source = it.source
                id = it.id
            }
            stockNewsList.add(stockNews)
        }
        return stockNewsList
    }

    companion object {

        /**
         * JvmStatic gives Java callers a static getter for the lazily created instance.
         */
        @JvmStatic
        val instance by lazy { HkUsNewsMapper() }
    }

}
