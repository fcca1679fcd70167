/*
 * Shared helpers for paged news lists: they compute the next page index, replace adapter data on
 * refresh or append it on load-more, open stock detail pages and end refresh gestures. The refresh
 * toasts decide between "already latest" and "got new content" by comparing the newsId or id of
 * the adapter's current first item with that of the first item in the new list. Because of this,
 * each toast must be shown while the adapter still holds the old data. Every toast passes its dp
 * offset through dpToPx before it is handed to MovingToast.
 */
@file:JvmName("NewsRefreshKt")

package com.soltetec.newstar.module

import android.app.Activity
import android.content.Context
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.newstar.base.framework.ipage.RefreshView
import com.soltetec.newstar.base.utils.FastClickUtils
import com.soltetec.newstar.module.headline.column.ClsNewsAdapter
import com.soltetec.newstar.module.headline.detail.SpecialTopicAdapter
import com.soltetec.newstar.module.headline.mainnews.MainNewsAdapter
import com.soltetec.newstar.module.headline.mainnews.NewsItemEntity
import com.soltetec.newstar.module.headline.publisher.PublisherMomentAdapter
import com.soltetec.newstar.module.headline.publisher.item.CachedRecommendItem
import com.soltetec.newstar.module.headline.ushk.StockNewsAdapter
import com.soltetec.newstar.module.headline.viewpoint.ViewPointMultiAdapter
import com.soltetec.newstar.module.headline.vip.VipNewsAdapter
import com.soltetec.newstar.module.news.financialnews.realtimenews.RealTimeDataAdapter
import com.soltetec.newstar.module.news.financialnews.realtimenews.adapter.RealTimeAdapter
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.quote.optional.news.adapter.OptionalNewsAdapter
import com.soltetec.newstar.support.widget.MovingToast
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.httpprovider.data.RealTimeItemBean
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.StockNews
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo

/**
 * 消息刷新管理
 */

fun nextPageIndex(
    refresh: Boolean,
    pageIndex: Int
): Int {
    // A refresh always restarts at page 0; otherwise the page advances by one, e.g. pageIndex 3
    // becomes 4.
    return if (refresh) 0 else pageIndex + 1
}

/**
 * 刷新结果提示
 */
fun showRefreshToast(context: Context?, isLatest: Boolean, dpValue: Int) {
    // If FastClickUtils.isFastClick(1500) returns true, no toast is shown, so rapid repeated
    // refreshes produce at most one toast.
    if (FastClickUtils.isFastClick(1500)) return
    if (isLatest) {
        // The first message says the content is already the latest; the second says the latest
        // content has been fetched.
        MovingToast(context as Activity).show("已经是最新内容", dpValue.dpToPx())
    } else {
        MovingToast(context as Activity).show("已为您获取最新内容", dpValue.dpToPx())
    }
}

/**
 * 刷新条数提示
 */
private fun showRefreshCountToast(context: Context?, isLatest: Boolean, count: Int, dp: Int) {
    if (FastClickUtils.isFastClick(1500)) return
    if (isLatest) {
        MovingToast(context as Activity).show("已经是最新内容", dp.dpToPx())
    } else {
        // Shows the count, e.g. count 5 tells the user 5 new items were fetched.
        MovingToast(context as Activity).show("已为您获取到${count}条新内容", dp.dpToPx())
    }
}

fun isSameNewsId(newsId1: String?, newsId2: String?): Boolean {
    // Two null ids count as equal, so an empty adapter compared with a first item that has a null
    // id is treated as already latest.
    return newsId1 == newsId2
}

/**
 * VIP资讯
 */
fun refreshVipNews(
    context: Context?,
    isRefresh: Boolean,
    adapter: VipNewsAdapter,
    newsList: List<VipNewsInfo>,
    needShowRefreshToast: Boolean,
    isWeekDayMidnightPlacementNews: Boolean
) {
    if (isRefresh) {
        // The old first item is read before setNewData replaces the list; reading it afterwards
        // would always match.
        val currentFirstItem = adapter.getItem(0)
        if (needShowRefreshToast) {
            // In the midnight placement case the "fetched latest" message is shown without any id
            // comparison and without the fast-click check.
            if (isWeekDayMidnightPlacementNews) {
                MovingToast(context as Activity).show(
                    "已为您获取最新内容",
                    80.dpToPx()
                )
            } else {
                showRefreshToast(
                    context,
                    currentFirstItem?.newsId == newsList[0].newsId,
                    80
                )
            }
        }
        adapter.setNewData(newsList)
    } else {
        adapter.addData(newsList)
    }
}

/**
 * 资讯头条
 */
fun refreshMainNews(
    context: Context?,
    isRefresh: Boolean,
    adapter: MainNewsAdapter,
    newsInfoList: List<NewsInfo>,
    lastRefreshNewsCount: Int,
    needShowRefreshToast: Boolean,
    isWeekDayMidnightPlacementNews: Boolean
) {
    // An empty result returns early, so a refresh neither clears the adapter nor shows a toast.
    if (newsInfoList.isEmpty()) return
    val newsItems = newsInfoList.map { NewsItemEntity(it) }
    if (isRefresh) {
        if (needShowRefreshToast && !isWeekDayMidnightPlacementNews) {
            // The decision here uses lastRefreshNewsCount rather than ids: 0 shows "already
            // latest", and 7 shows that 7 new items were fetched.
            showRefreshCountToast(context, lastRefreshNewsCount == 0, lastRefreshNewsCount, 80)
        }
        adapter.setNewData(newsItems)
    } else {
        adapter.addData(newsItems)
    }
}

/**
 * 专题 首页变动
 */
fun refreshSpecialTopic(
    context: Context?,
    isRefresh: Boolean,
    adapter: SpecialTopicAdapter,
    recommendItemList: List<CachedRecommendItem>
) {
    if (isRefresh) {
        // Unlike the other refresh functions, this one takes no toast flag, so every refresh shows
        // a toast, offset by 180 dp.
        showRefreshToast(
            context,
            adapter.getItem(0)?.recommendInfo?.newsId == recommendItemList[0].recommendInfo.newsId,
            180
        )
        adapter.setNewData(recommendItemList)
    } else {
        adapter.addData(recommendItemList)
    }
}

/**
 * 投顾动态悬浮图
 */
fun showPublisherRefreshToast(
    context: Context?,
    adapter: PublisherMomentAdapter,
    newsList: List<RecommendInfo>
) {
    // Only shows the toast and leaves the adapter unchanged; the caller updates the data
    // afterwards.
    showRefreshToast(
        context,
        isSameNewsId(adapter.getItem(0)?.recommendInfo?.newsId, newsList[0].newsId),
        80
    )
}

/**
 * 美港股悬浮图
 */
fun showUshkRefreshToast(context: Context?, adapter: StockNewsAdapter, newsList: List<StockNews>) {
    // Reads the first item through getNewsAt rather than getItem; the comparison uses id.
    showRefreshToast(context, isSameNewsId(adapter.getNewsAt(0)?.id, newsList[0].id), 80)
}

/**
 * 发现悬浮图
 */
fun showViewPointRefreshToast(
    context: Context?,
    adapter: ViewPointMultiAdapter,
    newsList: List<ViewPointInfo>
) {
    showRefreshToast(
        context,
        isSameNewsId(adapter.getItem(0)?.viewPointInfo?.id, newsList[0].id),
        80
    )
}

/**
 * 资讯头条->实时数据悬浮图
 */
fun showRealTimeDataRefreshToast(
    context: Context?,
    adapter: RealTimeDataAdapter,
    recommendInfoList: List<RecommendInfo>
) {
    showRefreshToast(context, isSameNewsId(adapter.getItem(0)?.newsId, recommendInfoList[0].newsId), 80)
}

/**
 * 实时快讯悬浮图
 */
fun showRealTimeRefreshToast(
    context: Context?,
    adapter: RealTimeAdapter,
    newsList: List<RealTimeItemBean>
) {
    showRefreshToast(context, isSameNewsId(adapter.getItem(0)?.newsId, newsList[0].newsId), 80)
}

/**
 * Cls资讯悬浮图
 */
fun showClsRefreshToast(
    context: Context?,
    adapter: ClsNewsAdapter,
    newsList: List<VipNewsInfo>
) {
    // Same comparison as the others, but offset by 225 dp.
    showRefreshToast(context, isSameNewsId(adapter.getItem(0)?.info?.newsId, newsList[0].newsId), 225)
}

/**
 * 自选-资讯
 */
fun showOptionalNewsToast(
    context: Context?,
    adapter: OptionalNewsAdapter,
    newsList: List<OptionalNewsReponseListBean>
) {
    // Compares by news_id, read through getNewsItem.
    showRefreshToast(context, isSameNewsId(adapter.getNewsItem(0)?.news_id, newsList[0].news_id), 80)
}

/**
 * 到个股详情
 */
fun openStockDetail(
    context: Context?,
    newsInfo: NewsInfo,
    position: Int,
    source: String
) {
    val stocks = newsInfo.stockList
    // Opens nothing when stockList is null, when position is not below its size, or when context
    // is null.
    if (stocks != null && stocks.size > position && context != null) {
        val stockBean = stocks[position]
        // The symbol is normalized through IndexConverter before the intent is built; source is
        // passed through unchanged.
        context.startActivity(
            QuotationDetailActivity.createParcelableIntent(
                context, IndexConverter.normalizeStockSymbol(stockBean), source
            )
        )
    }
}

/**
 * 停止刷新加载
 */
fun finishLoading(
    isLoadMore: Boolean,
    pageIndex: Int,
    refreshView: RefreshView?
): Int {
    // Ends whichever gesture is running, then returns the given page index.
    if (isLoadMore) {
        refreshView?.finishLoadMore()
    } else {
        refreshView?.finishRefresh()
    }
    // Called after either branch, so it runs for both refresh and load-more.
    refreshView?.showLoading6()
    // Returns pageIndex unchanged, so a caller can assign the result straight back to its page
    // field.
    return pageIndex
}
