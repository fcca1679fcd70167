/*
 * Builds the network calls behind the real-time detail page and runs each on an IO thread,
 * delivering results on the Android main thread. The detail call uses RxJava 1 schedulers and the
 * banner call uses RxJava 2 schedulers, matching the Observable type each returns. Both read the
 * current user token from UserHelper.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails

import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.BannerPosition
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.base.enums.SortDirection
import com.soltetec.newstar.base.enums.SortOrder
import com.soltetec.newstar.module.main.MainModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppConfig
import com.sina.ggt.httpprovider.NewStockApi
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.RealTimeDetailNewBean
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.schedulers.Schedulers

/**
 * @description: 模型实现类
 */
class RealTimeDetailModelImpl(private val api: NewStockApi) : RealTimeDetailModel {

    override fun getRealTimeDetail(newId: String): Observable<Result<RealTimeDetailNewBean>> {
        // The token goes through unchanged here and may be null. The banner call below substitutes
        // an empty string instead.
        return api.getRealTimeDetails(
            UserHelper.getInstance().token,
            newId,
            "com.soltetec.uranus",
            AppConfig.getTimeout()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getBannerList(): io.reactivex.Observable<Result<List<BannerData>>> {
        // The filter values come from enums: current activities, splash type, shown status and the
        // real-time banner position, in ascending order with the user's type. The five nulls are
        // left unset.
        val bannerParams = BannerParams(
            AppConfig.getPackageName(),
            ActivityStatus.ACTIVITY_STATUS_NOW.type,
            UserHelper.getInstance().token ?: "",
            ActivityType.SPLASH_TYPE.type,
            null,
            null,
            null,
            null,
            null,
            ShownStatus.SHOWN_STATUS.status,
            UserHelper.getInstance().userType,
            BannerPosition.BANNER_REAL_TIME.position,
            SortDirection.ASC_DIRECTION.direction,
            SortOrder.SORT_ORDER.order
        )
        // A new MainModel is created on each call to fetch the banners.
        return MainModel().getBanners(bannerParams)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
