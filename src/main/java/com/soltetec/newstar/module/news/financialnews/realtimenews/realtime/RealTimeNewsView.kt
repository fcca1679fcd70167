/*
 * Callbacks the presenter uses to show results: replacing the list on refresh, appending older
 * pages, prepending newer items from polling, and showing the empty, refresh-failure and
 * load-more-failure states. Choosing appendNewsList or appendLastNewsList tells the view whether a
 * load-more page ended the list.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realtime

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.RealTimeItemBean

interface RealTimeNewsView : BaseView {

    /**
     *展示实时新闻数据
     */
    fun showRealTimeNewsData(newsList: List<RealTimeItemBean>, isLastPage: Boolean = false)

    /**
     *刷新失败
     */
    fun showRefreshError()

    /**
     *数据为空时展示
     */
    fun showEmptyView()

    /**
     *添加信息流
     */
    fun appendNewsList(newsList: List<RealTimeItemBean>)

    /**
     *刷新获取最新数据
     */
    fun prependNewsList(newsList: List<RealTimeItemBean>)

    /**
     *加载更多的最后一页
     * */
    fun appendLastNewsList(newsList: List<RealTimeItemBean>)

    /**
     *加载更多失败
     */
    fun showLoadMoreError()
}
