/*
 * Builds the query for splash-screen banners and returns the banner stream from MainModel with its
 * threading set. Each call creates a new BannerParams and a new MainModel.
 */
package com.soltetec.newstar.module.splash

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.module.main.MainModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashBannerPresenter : ModelHelper() {

    fun getBannerList(): Observable<Result<List<BannerData>>> {
        // The arguments are positional, so their order must match the BannerParams constructor. A
        // null user token is sent as an empty string, and every unused filter slot is passed as
        // null.
        val bannerParams = BannerParams(AppInfoUtils.getAppPackageName(),
                ActivityStatus.ACTIVITY_STATUS_NOW.type,
                UserHelper.getInstance().token ?: "",
                ActivityType.SPLASH_TYPE.type,
                null, null, null, null, null,
                ShownStatus.SHOWN_STATUS.status,
                UserHelper.getInstance().userType,
                null, null, null)
        // The request work is scheduled on the IO pool, and results reach subscribers on the
        // Android main thread, so subscribers can update views directly.
        return MainModel().getBanners(bannerParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
