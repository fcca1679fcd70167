/*
 * Wraps three remote calls keyed by a course number and returns each without subscribing, so the
 * caller chooses threads and owns the subscription. Stock pool detail and trade history come back
 * as io.reactivex Observables wrapped in Result. Track stock detail uses the separate rx
 * Observable type. The user id and app package name are read at call time, so each request carries
 * the values current when it is built.
 */
package com.soltetec.newstar.module.agencytrack.main.model2

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.course.detail.CourseDetailHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.agencytrack.StockPollDetailBean
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockInfo
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean
import io.reactivex.Observable
class TrackModel : ModelHelper() {

    fun fetchStockPoolDetail(courseNo: String): Observable<Result<StockPollDetailBean?>> {
        return HttpApiFactory.getStockHolderApi()
            .getStockPoolDetail(courseNo)
    }

    /**
     * Returns Observable rather than an io.reactivex Observable, so its caller subscribes with the rx
     * (not io.reactivex) schedulers.
     */
    fun fetchTrackStockDetail(courseNo: String): rx.Observable<TrackStockInfo> {
        // The timeout is sent as its string form, and here the user id comes before the course
        // number, unlike the trade history call.
        return HttpApiFactory.getNewStockApi().getTrackStockDetail(
            CourseDetailHelper.getUserId(), courseNo, AppInfoUtils.getAppPackageName(),
            AppInfoUtils.getTimeout().toString()
        )
    }

    /**
     * 获取交易历史记录
     */
    fun fetchTradeHistory(courseNo: String): Observable<Result<List<TradeHistoryBean>>> {
        // Arguments go in the order course number, package name, user id, which the API method
        // expects.
        return HttpApiFactory.getEducationApi()
            .queryTradeHistory(
                courseNo,
                AppInfoUtils.getAppPackageName(),
                CourseDetailHelper.getUserId()
            )
    }
}
