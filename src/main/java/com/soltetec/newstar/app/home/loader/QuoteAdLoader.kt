/*
 * Loads the banner list for the quote-ad position and caches it through CacheRepository via
 * getBanners. requestData sends a BannerParams query with the current user's token and user type,
 * unwraps the Result with QuoteAdResultMapper and delivers on the Android main thread.
 */
package com.soltetec.newstar.app.home.loader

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
class QuoteAdLoader : CacheRepository<List<BannerData>>() {
    override fun requestData(): Observable<List<BannerData>>? {
        // The order must match the BannerParams constructor. A null token becomes an empty string,
        // and BANNER_QUOTE_AD picks the position.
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
            BannerPosition.BANNER_QUOTE_AD.position,
            SortDirection.ASC_DIRECTION.direction,
            SortOrder.SORT_ORDER.order
        )
        // If the API or flatMap yields null, the ?. chain makes requestData return null.
        return HttpApiFactory.getMenuApiRxJava1()
            .getHomeBannerList(params)
            ?.flatMap(QuoteAdResultMapper)
            ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun getBanners(): Observable<List<BannerData>> = getCachedOrFetch()

    object QuoteAdResultMapper : Func1<Result<MutableList<BannerData>?>, Observable<out List<BannerData>>> {
        // Wraps result.data unchanged as the single emitted list.
        override fun call(result: Result<MutableList<BannerData>?>): Observable<out List<BannerData>> = Observable.just<List<BannerData>>(result.data)
    }
}
