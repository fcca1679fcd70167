/*
 * Fetches the banners for the VIP tab and lets the user dismiss them. loadBanners builds a
 * BannerParams from the app package, the current user's token and type and fixed enum values. It
 * then subscribes through MainModel and publishes successful lists on banners. The single
 * disposable holds whichever request is in flight: dismiss, a new loadBanners and onCleared all
 * dispose it. Once dismissed is true, further loads do nothing.
 */
package com.soltetec.newstar.module.vipnew.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.BannerPosition
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.base.enums.SortDirection
import com.soltetec.newstar.base.enums.SortOrder
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.main.MainModel
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.disposables.Disposable

class VipBannerViewModel : ViewModel() {

    private var disposable: Disposable? = null
    private val dismissed = MutableLiveData<Boolean>()
    private val bannerList = MutableLiveData<List<BannerData>>()

    val banners: LiveData<List<BannerData>>
        get() = bannerList

    fun dismiss() {
        disposable?.dispose()
        dismissed.value = true
    }

    fun loadBanners() {
        // Cancels a request still in flight so two loads never both write bannerList.
        disposable?.dispose()
        // dismissed starts out null, so comparing with true lets loads run until dismiss has been
        // called.
        if (dismissed.value == true) return
        val packageName = AppInfoUtils.getAppPackageName()
        val type = ActivityStatus.ACTIVITY_STATUS_NOW.type
        // A null token from UserHelper is sent as an empty string.
        val params = BannerParams(
            packageName,
            type,
            UserHelper.getInstance().token ?: "",
            ActivityType.ACTIVITY_TYPE.type,
            null,
            null,
            null,
            null,
            null,
            ShownStatus.SHOWN_STATUS.status,
            UserHelper.getInstance().userType,
            BannerPosition.BANNER_VIP_TAB.position,
            SortDirection.ASC_DIRECTION.direction,
            SortOrder.SORT_ORDER.order
        )
        disposable = MainModel()
            .getBanners(params)
            .subscribeWith(object : ResultSubscriber<Result<List<BannerData>>>() {
                override fun onNext(t: Result<List<BannerData>>) {
                    // A result that isNewSuccess rejects leaves the previous banner list in place,
                    // and so does an error.
                    if (t.isNewSuccess()) {
                        bannerList.value = t.data
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    fun getDismissed(): LiveData<Boolean> = dismissed

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}
