/*
 * Receives the main news list and the top special, each flagged as coming from a refresh or not,
 * plus a page error code, in addition to the RefreshView callbacks.
 */
package com.soltetec.newstar.module.headline.mainnews

import com.soltetec.newstar.base.framework.ipage.RefreshView
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.TopSpecialInfo

interface MainNewsView : RefreshView {

    /**
     * 展示新闻列表
     */
    fun showNewsList(isRefresh: Boolean, hasSubject: Boolean, newsList: List<NewsInfo>)

    /**
     *  展示头部专题
     */
    fun showTopSpecial(isRefresh: Boolean, topSpecial: TopSpecialInfo?)

    fun showPageError(code: Int)
}
