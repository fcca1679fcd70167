/*
 * Turns data for the detail page into calls on RealTimeDetailView. It fetches the detail and the
 * banners through the model and parses the related-stock JSON into Stock items. Banner
 * subscriptions end when the given fragment reaches ON_DESTROY. The detail subscription is
 * registered through addSubscription.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import com.lorneza.data.Stock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialTopicStock
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.AutoDispose

/**
 * @description: 实时详情页presenter
 */
class RealTimeDetailPresenter(model: RealTimeDetailModel, view: RealTimeDetailView) :
    NBBasePresenter<RealTimeDetailModel, RealTimeDetailView>(model, view) {

    /**
     * The view always gets exactly one showStockList call: the mapped stocks, or an empty list.
     */
    fun handleStockList(stockList: String?) {
        var list: List<SpecialTopicStock>? = null
        try {
            // A null string makes Gson return null, and malformed JSON throws and is caught. In
            // both cases list stays null, so the empty branch runs.
            list = Gson().fromJson<List<SpecialTopicStock>>(stockList, StockListTypeToken().type)
        } catch (e: Exception) {
        }

        if (!list.isNullOrEmpty()) {
            val data = list.map {
                // Only the exchange, name, market and code are copied. Any other Stock field keeps
                // its default.
                Stock().apply {
                    exchange = it.stockExchange
                    name = it.stockName
                    market = it.stockMarket
                    symbol = it.stockCode
                }
            }.toMutableList()
            view.showStockList(data)
        } else {
            view.showStockList(arrayListOf())
        }
    }

    /**
     * 加载轮播图
     * */
    @SuppressLint("CheckResult")
    fun loadBanners(realTimeDetailFragment: RealTimeDetailFragment) {
        val observable = model.getBannerList()
        // Disposal happens at the fragment's ON_DESTROY, so a late banner response is not
        // delivered to a destroyed view.
        val scopeProvider = AndroidLifecycleScopeProvider.from(realTimeDetailFragment, Lifecycle.Event.ON_DESTROY)
        observable.`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribeWith(object : com.soltetec.newstar.base.framework.ResultSubscriber<Result<List<BannerData>>>() {
                // Only onNext is overridden, so errors fall to ResultSubscriber's handling. t.data
                // may be null.
                override fun onNext(t: Result<List<BannerData>>) {
                    view.showBanners(t.data)
                }

            })
    }

    /**
     * A response with null data shows the empty state rather than the detail. An API error shows
     * the load-failed state after the base handling runs.
     */
    fun loadDetail(newId: String) {
        addSubscription(model.getRealTimeDetail(newId).subscribe(object :
                ResultSubscriber<Result<RealTimeDetailNewBean>>() {
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    view.showLoadFailed()
                }

                override fun onNext(t: Result<RealTimeDetailNewBean>) {
                    if (t.data != null) {
                        view.showDetail(t.data)
                    } else {
                        view.showEmpty()
                    }
                }
            })
        )
    }

    /**
     * 将RealTimeDetailNewBean的对象转换成RecommendInfo对象
     */
    fun toRecommendInfo(bean: RealTimeDetailNewBean?): RecommendInfo {
        // A null bean gives showTime 0 and a null content and newsId.
        val recommendInfo = RecommendInfo()
        recommendInfo.showTime = bean?.showTime ?: 0
        recommendInfo.content = bean?.content
        recommendInfo.newsId = bean?.newsId
        return recommendInfo
    }

    /**
     * Subclassing TypeToken keeps the full List<SpecialTopicStock> type at runtime for Gson.
     */
    class StockListTypeToken : TypeToken<List<SpecialTopicStock>>()
}
