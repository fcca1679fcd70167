/*
 * Loads the banner list for the stock category position through CacheRepository, with its own
 * five-minute expiry. requestData builds a BannerParams query, unwraps the Result with
 * BannerResultMapper and delivers on the Android main thread. getBanners goes through the
 * inherited getCachedOrFetch.
 */
package com.soltetec.newstar.app.home.loader

import android.text.format.DateUtils
import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.BannerPosition
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.base.enums.SortDirection
import com.soltetec.newstar.base.enums.SortOrder
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppConfig
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.Result
import rx.Observable
import rx.functions.Func1
class StockBannerLoader : CacheRepository<List<BannerData>>() {

    /**
     * Expired once the gap from lastUpdateTime exceeds 300,000 ms. A gap of 240,000 ms keeps the
     * cache, and 360,000 ms expires it. Math.abs also treats a clock moved back by more than five
     * minutes as expired.
     */
    override fun isCacheExpired(): Boolean = Math.abs(System.currentTimeMillis() - lastUpdateTime) > DateUtils.MINUTE_IN_MILLIS * 5

    override fun requestData(): Observable<List<BannerData>>? {
        // Positional arguments follow the BannerParams constructor order. A null token is sent as
        // an empty string.
        val params = BannerParams(
            AppConfig.getPackageName(),
            ActivityStatus.ACTIVITY_STATUS_NOW.type,
            UserHelper.getInstance().token ?: "",
            ActivityType.ACTIVITY_TYPE.type,
            null,
            null,
            null,
            null,
            null,
            ShownStatus.SHOWN_STATUS.status,
            UserHelper.getInstance().userType,
            BannerPosition.BANNER_CATEGORY_STOCK.position,
            SortDirection.ASC_DIRECTION.direction,
            SortOrder.SORT_ORDER.order
        )
        // Each ?. step returns null instead of an Observable if the prior step gives null.
        return HttpApiFactory.getMenuApiRxJava1()
            .getHomeBannerList(params)
            ?.flatMap(BannerResultMapper)
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun getBanners(): Observable<List<BannerData>> = getCachedOrFetch()

    object BannerResultMapper : Func1<Result<MutableList<BannerData>?>, Observable<out List<BannerData>>> {
        override fun call(result: Result<MutableList<BannerData>?>): Observable<out List<BannerData>> = Observable.just<List<BannerData>>(result.data)
    }
}
