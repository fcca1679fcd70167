package com.soltetec.newstar.module.headline.vip

import com.soltetec.newstar.base.framework.ipage.RefreshView
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.VipTopNewsInfo

/**
 * Callbacks a presenter drives to update the VIP screen. They cover the column list, news pages
 * with refresh and source flags, top news, loading, refreshing and empty states, and per-item
 * follow and like results keyed by news id.
 */
interface VipView : RefreshView {
    fun showColumns(columns: List<VipColumnInfo>?)
    fun showNewsList(isRefresh: Boolean, fromRemote: Boolean, newsList: List<VipNewsInfo>)
    fun setRefreshing(isRefreshing: Boolean)
    fun setLoading(show: Boolean)
    fun showEmpty()
    fun onFocusChanged(newsId: String, isFocus: Boolean)
    fun showPraiseResult(newsId: String, isPraise: Boolean, data: Int)

    fun showTopNews(topNewsInfos: List<VipTopNewsInfo>)

}
