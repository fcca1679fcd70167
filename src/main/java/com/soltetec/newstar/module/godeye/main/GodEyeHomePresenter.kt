/*
 * Loads two things for the god-eye screen. Banners come through MainModel and are bound to the
 * activity's lifecycle, and home data comes from the god-eye API and is observed on the main
 * thread with RxJava 1. Each success path passes its data straight to the view's showBanners or
 * showHome.
 */
package com.soltetec.newstar.module.godeye.main

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.BannerPosition
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.module.main.MainModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppConfig
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import rx.android.schedulers.AndroidSchedulers

class GodEyeHomePresenter(model: GodEyeMainModel?, view: GodEyeView?) : NBPresenter<GodEyeMainModel?, GodEyeView?>(model, view) {
    @SuppressLint("CheckResult")
    fun loadBanners(godEyeActivity: GodEyeActivity) {
        // The banner filter uses the current-activity status, the activity type, the shown status,
        // the user's type and the god-eye banner position; a null token is sent as an empty
        // string, and the remaining arguments are passed as null.
        val params = BannerParams(AppConfig.getPackageName(), ActivityStatus.ACTIVITY_STATUS_NOW.type, UserHelper.getInstance().token ?: "", ActivityType.ACTIVITY_TYPE.type,
                null, null, null, null, null, ShownStatus.SHOWN_STATUS.status, UserHelper.getInstance().userType, BannerPosition.BANNER_GOD_EYE.position, null, null)
        // AutoDispose ends the subscription on the activity's ON_DESTROY, so no banner is
        // delivered to a destroyed screen.
        MainModel().getBanners(params)
                .`as`(AutoDispose.autoDisposable<Result<List<BannerData>>>(AndroidLifecycleScopeProvider.from(godEyeActivity, Lifecycle.Event.ON_DESTROY)))
                .subscribeWith(object : com.soltetec.newstar.base.framework.ResultSubscriber<Result<List<BannerData>>>() {
                    override fun onNext(t: Result<List<BannerData>>) {
                        // Banners are shown only for a successful result with a non-empty list;
                        // otherwise the view is left as it is.
                        if (t.isNewSuccess() && !t?.data.isNullOrEmpty()) {
                            t?.data?.let { view?.showBanners(it) }
                        }
                    }
                })
    }

    fun loadGodEyeHomeData(key: String?, token: String?, timestamp: Long) {
        // Only token and timestamp go into the request, and the result is observed on the main
        // thread before showHome is called.
        HttpApiFactory.getGodEyeApi().getGodEyeHomeData(token, timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<GodEyeHomeResult>() {
                    // API errors get only the base subscriber's handling, and the view is not told
                    // about them.
                    override fun onApiError(exception: NBApiException) {
                        super.onApiError(exception)
                    }

                    override fun onNext(result: GodEyeHomeResult) {
                        view!!.showHome(result)
                    }
                })
    }
}
