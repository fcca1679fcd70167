/*
 * Builds the personal center's network requests for the follow list and the banner list. The
 * follow list uses the older rx Observable and is delivered on the Android main thread. Banners
 * come back as an io.reactivex Observable through MainModel, so callers subscribe to the two in
 * different ways.
 */
package com.soltetec.newstar.module.me.home

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.BannerPosition
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.module.main.MainModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppConfig
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.MyfocusInfo
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import rx.android.schedulers.AndroidSchedulers

class MeModel : ModelHelper() {
    /**
     * 获取关注列表
     */
    fun fetchFocusList(): rx.Observable<Result<MyfocusInfo>> {
        // The token is passed as is, without the empty-string fallback used for banners, and the
        // last two arguments are fixed at 0 and 20.
        return HttpApiFactory.getNewStockApi()
            .getFocusList(
                UserHelper.getInstance().token, AppConfig.getTimeout().toString(), 0, 20
            )
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取个人中心的Banner
     */
    fun fetchBanners(): Observable<Result<List<BannerData>>> {
        // Unused filter fields stay null; only package, status, token, type, shown status, user
        // type and the me-center position are filled in.
        val bannerParams = BannerParams(
            AppConfig.getPackageName(),
            ActivityStatus.ACTIVITY_STATUS_NOW.type,
            UserHelper.getInstance().token?:"",
            ActivityType.ACTIVITY_TYPE.type,
            null,
            null,
            null,
            null,
            null,
            ShownStatus.SHOWN_STATUS.status,
            UserHelper.getInstance().getUserType(),
            BannerPosition.BANNER_ME_CENTER.position,
            null,
            null
        )
        // No observeOn is applied here, so banner threading is whatever MainModel.getBanners
        // returns.
        return MainModel().getBanners(bannerParams)
    }

}
