/*
 * Runs the main screen's startup requests through MainModel and reports results to MainView.
 * requestPopupBanner fetches popup banners and keeps only the first entry with a non-empty image.
 * It compares that entry with the cached popup banner to set whetherShow from its popup frequency,
 * overwrites the cache, and passes the entry to the view. checkAppUpdate asks for the newest
 * version and either shows the update dialog or hides progress. Both subscriptions are tied to the
 * given activity's lifecycle through AutoDispose, so their callbacks stop once that scope ends.
 */
package com.soltetec.newstar.module.main

import android.annotation.SuppressLint

import androidx.lifecycle.Lifecycle

import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.PopupFrequency
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.BannerCacheUtils
import com.soltetec.newstar.support.utils.appupdate.AppUpdateUtils
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 主页面的presenter
 */
class MainPresenter(model: MainModel?, view: MainView?) : NBPresenter<MainModel?, MainView?>(model, view) {

    /**
     * The Disposable returned by subscribeWith is not kept; the AutoDispose scope ends the
     * subscription instead.
     */
    @SuppressLint("CheckResult")
    fun requestPopupBanner(mainActivity: MainActivity) {
        // A user without a token is sent an empty string rather than null; the positional nulls
        // leave those request fields unset.
        val params = BannerParams(
            AppInfoUtils.getAppPackageName(),
            ActivityStatus.ACTIVITY_STATUS_NOW.type,
            UserHelper.getInstance().getToken() ?: "",
            ActivityType.POPUP_TYPE.type,
            null, null, null, null, null,
            ShownStatus.SHOWN_STATUS.status,
            UserHelper.getInstance().getUserType(),
            null, null, null
        )
        // Throws if the presenter was constructed with a null model.
        val observable = model!!.getBanners(params)
        // Disposes the request at the activity's ON_DESTROY, so a response arriving after that
        // never reaches the view.
        val autoDispose =
            observable.`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(mainActivity, Lifecycle.Event.ON_DESTROY)
                )
            )
        autoDispose.subscribeWith(object : ResultSubscriber<Result<List<BannerData>>>() {
            public override fun onNext(body: Result<List<BannerData>>) {
                // Continues only on success with at least one item; entries after the first are
                // ignored.
                if (body.isNewSuccess() && body.data.isNullOrEmpty().not()) {
                    val bannerData = body.data?.get(0)
                    if (bannerData != null) {
                        val newImg = bannerData.image
                        if (newImg != null && newImg.isNotEmpty()) {
                            //设置该 banner 的创建时间
                            bannerData.createAt = System.currentTimeMillis().toString()
                            val popupType = ActivityType.POPUP_TYPE
                            // The cache holds one banner per popup type, and that banner is the
                            // last one received.
                            val bannerFromCache = BannerCacheUtils.getBannerFromCache(popupType.type)
                            // Frequency rules apply only when the cached banner has the same id; a
                            // new id or an empty cache always means show.
                            if (bannerFromCache != null && bannerFromCache.id == bannerData.id) {//有本地数据，且 id 与后台返回的一致
                                // Converted to a string so it can be compared with each enum's
                                // frequencyType string.
                                val popupFrequency = bannerData.popupFrequency.toString()
                                if (popupFrequency == PopupFrequency.POPF_ONCE_SAME_DAY.frequencyType) {//同一天只出现一次
                                    // Both times come from System.currentTimeMillis, and the
                                    // cached one is the time of the previous save. A cached save
                                    // from earlier today makes isSameDay true and hides the
                                    // banner; one from yesterday shows it.
                                    bannerData.whetherShow = !DateUtils2.isSameDay(
                                        bannerFromCache.createAt.toLong(),
                                        bannerData.createAt.toLong()
                                    )
                                } else if (popupFrequency == PopupFrequency.POPF_ONCE_DURING_ACTIVITY.frequencyType) {//活动期间只出现一次（频控）
                                    // Any cached copy with the same id hides it again, for as long
                                    // as that id keeps being returned.
                                    bannerData.whetherShow = false
                                } else if (popupFrequency == PopupFrequency.POPF_EVERY_LAUNCHER.frequencyType) {//每次启动都出现
                                    bannerData.whetherShow = true
                                } else {
                                    // Unknown frequency values fall back to showing the banner.
                                    bannerData.whetherShow = true
                                }
                            } else {
                                bannerData.whetherShow = true
                            }
                            //缓存服务器返回的 banner 信息
                            BannerCacheUtils.saveBannerToCache(bannerData, popupType.type)
                            // The view receives the banner even when whetherShow is false, so it
                            // must check that flag itself.
                            view?.showBanner(bannerData)
                        }
                    }
                }
            }
        })
    }

    /**
     * 更新接口检查
     *
     * @param version 服务版本号
     */
    @SuppressLint("CheckResult")
    fun checkAppUpdate(version: String,mainActivity: MainActivity) {
        val observable = model!!.checkAppVersion(version)
        // With no explicit event, AutoDispose ends the scope at the lifecycle event that matches
        // the state when subscribing, for example onDestroy when subscribing in onCreate.
        observable.`as`(
            AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mainActivity))
        ).let {
            it.subscribeWith(object : ResultSubscriber<Result<AppNewVersion>>() {
                public override fun onNext(result: Result<AppNewVersion>) {
                    // Each path that does not show the dialog hides progress, so a loading
                    // indicator is not left on screen.
                    if (result.isNewSuccess() && result.data != null) {
                        if (AppUpdateUtils.needsUpdate(result.data)) {
                            view?.showUpdateDialog(result.data)
                        } else {
                            view?.hideProgress()
                        }
                    } else {
                        view?.hideProgress()
                    }
                }

                public override fun onError(ex: Throwable) {
                    // super runs first so ResultSubscriber's own error handling still happens
                    // before progress is hidden.
                    super.onError(ex)
                    view?.hideProgress()
                }
            })
        }
    }
}
