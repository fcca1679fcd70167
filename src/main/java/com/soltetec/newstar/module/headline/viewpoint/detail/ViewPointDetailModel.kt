/*
 * Wraps the remote calls behind the viewpoint detail screen. Each method asks the new-stock API
 * from HttpApiFactory for one thing: the detail, a comment page, a comment like or unlike, a video
 * URL or the hit count. Every result is delivered on the Android main thread. Only the detail
 * request passes through SpecialTopicStockFilter, which turns the stockList JSON text into at most
 * eight normalized SpecialTopicStock entries. The user token is read from UserHelper at call time,
 * not cached here.
 */
package com.soltetec.newstar.module.headline.viewpoint.detail

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppConfig
import com.soltetec.newstar.support.utils.CollectionUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialTopicStock
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo
import rx.Observable
import rx.functions.Func1
import rx.android.schedulers.AndroidSchedulers

class ViewPointDetailModel : BaseModel {

    companion object {
        /**
         * Applied with map before observeOn, so parsing runs on the thread the response arrives on
         * rather than the main thread. It mutates and returns the same Result. When data, newsBean
         * or stockList is missing or empty, specialTopicStocks is left as it was.
         */
        private val SpecialTopicStockFilter = Func1<Result<ViewPointInfo>, Result<ViewPointInfo>> { viewPointInfoResult ->
            //解析stockList中的数据并且存到specialTopicStocks中
            val data = viewPointInfoResult.data
            if (data?.newsBean != null) {
                val stockList = data.newsBean.stockList
                if (!TextUtils.isEmpty(stockList)) {
                    var arrays: List<SpecialTopicStock> = emptyList()
                    arrays = JSON.parseArray(stockList, SpecialTopicStock::class.java)
                    // Entries lacking either a code or a market are dropped before the cap is
                    // applied, so a longer list can still yield eight valid stocks.
                    arrays = arrays.filter { !TextUtils.isEmpty(it.stockCode) && !TextUtils.isEmpty(it.stockMarket) }

                    //取前八个
                    val subStocks: List<SpecialTopicStock>
                    // Example: 11 valid entries keep indices 0 to 7, while 5 entries are kept
                    // whole. subList gives a view over the filtered list rather than a copy.
                    if (arrays.size > 8) {
                        subStocks = arrays.subList(0, 8)
                    } else {
                        subStocks = arrays
                    }
                    if (!CollectionUtils.isListEmpty(subStocks)) {
                        for (stock in subStocks) {
                            // Normalization changes each kept stock in place. Entries beyond the
                            // first eight are never normalized.
                            IndexConverter.normalizeTopicStock(stock)
                        }
                    }
                    // Reached whenever stockList is non-empty, so a list whose entries are all
                    // filtered out still sets an empty list here.
                    viewPointInfoResult.data!!.specialTopicStocks = subStocks
                }
            }
            return@Func1 viewPointInfoResult
        }
    }

    /**
     * 评论点赞
     */
    fun likeComment(newsId: String, id: String): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().likeComment(UserHelper.getInstance().token, newsId, id).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 去掉评论点赞
     */
    fun unlikeComment(newsId: String, id: String): Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi().unlikeComment(UserHelper.getInstance().token, newsId, id).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 加载更多评论
     */
    fun getCommentList(mNewsId: String, lastId: String?, sort: String, page: Int, pageSize: Int, isRefresh: Boolean): Observable<Result<List<ViewPointReviewsInfo>>> {
        return HttpApiFactory.getNewStockApi().getViewPointDetailCommentList(mNewsId, lastId, sort, page, pageSize).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 加载观点详情
     */
    fun getViewPointDetail(newsId: String): Observable<Result<ViewPointInfo>> {
        // This is the only request mapped through SpecialTopicStockFilter, so only results from
        // here carry parsed specialTopicStocks.
        return HttpApiFactory.getNewStockApi().getViewPointDetail(newsId, UserHelper.getInstance().token, 0).map(SpecialTopicStockFilter).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取视频播放地址
     */
    fun getMediaUrl(videoId: String, videoType: String): Observable<Result<RecommendVideoUrl>> {
        return HttpApiFactory.getNewStockApi().getViewPointMediaUrl(videoId, videoType).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取阅读量
     */
    fun getHitCount(newsId: String): Observable<Result<*>> {
        // A logged-out user sends a null token instead of whatever token UserHelper currently
        // holds.
        val token: String?
        if (UserHelper.getInstance().isLogin) {
            token = UserHelper.getInstance().token
        } else {
            token = null
        }
        return HttpApiFactory.getNewStockApi().getViewPointHitCount(newsId, token, AppConfig.getTimeout()).observeOn(AndroidSchedulers.mainThread())
    }


}
