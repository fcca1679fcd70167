/*
 * Sends analytics events for the risk-detail pages through SensorsBaseEvent, and tags most of them
 * with a "status" of "1" or "0" taken from a cached VIP flag. loadVipStatus refreshes that flag.
 * It sets false when no user is logged in. Otherwise it requests the VIP header info and sets the
 * flag from the mapped result, or sets false on error. Events sent before that request completes
 * carry the earlier value, which starts as false.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.track

import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.VipTopBean
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import io.reactivex.functions.Function

/**
 * DetailTracker 扫雷详情埋点统计
 */
object DetailTracker {

    /** 缓存用户是否为vip */
    private var vipStatus: Boolean = false

    /**
     * The given title is sent unchanged as the "title" property.
     */
    fun trackExpandClick(title: String) {
        SensorsBaseEvent.onEvent("click_hxsl_detail_page_zhankai", "title", title, "status", vipStatusCode())
    }

    fun trackLwxgDetailClick() {
        SensorsBaseEvent.onEvent("click_hxsl_lwxg_detail_page_ljgd")
    }

    /**
     * Positions 0 to 2 each map to their own event; any other position sends nothing.
     */
    fun trackGuDetailClick(position: Int) {
        when (position) {
            0 -> SensorsBaseEvent.onEvent("click_hxsl_detail_page_geguyidong", "status", vipStatusCode())
            1 -> SensorsBaseEvent.onEvent("click_hxsl_detail_page_liuweixuangu", "status", vipStatusCode())
            2 -> SensorsBaseEvent.onEvent("click_hxsl_detail_page_choumafenbu", "status", vipStatusCode())
        }
    }

    /**
     * Both positions send the same event name and differ only in the title value; other positions
     * send nothing.
     */
    fun trackEnterDetail(position: Int) {
        when (position) {
            0 -> SensorsBaseEvent.onEvent("enter_hxsl_detail_page", "title", "gegusaolei", "status", vipStatusCode())
            1 -> SensorsBaseEvent.onEvent("enter_hxsl_detail_page", "title", "geguhuaxiang", "status", vipStatusCode())
        }
    }

    fun trackWfwgEnter() {
        SensorsBaseEvent.onEvent("enter_hxsl_detail_page_wfwg_detail_page", "status", vipStatusCode())
    }

    fun trackLwxgEnter() {
        SensorsBaseEvent.onEvent("enter_hxsl_lwxg_detail_page", "status", vipStatusCode())
    }

    fun trackSlsmEnter() {
        SensorsBaseEvent.onEvent("enter_slsm_page")
    }

    /**
     * "1" when the cached flag is true, else "0".
     */
    fun vipStatusCode(): String = if (vipStatus) "1" else "0"

    /** 获取 vip 等级 */
    fun loadVipStatus() {
        val userHelper = UserHelper.getInstance()
        if (!userHelper.isLogin()) {
            vipStatus = false
            return
        }
        HttpApiFactory.getVipApi().getVipHeaderInfo(UserHelper.getInstance().token)
            .map(VipTopMapper)
            .subscribe(VipLevelObserver())
    }

    fun setVipStatus(status: Boolean) {
        vipStatus = status
    }

    /**
     * Returns the data when either success flag is set, and null otherwise.
     */
    private object VipTopMapper : Function<Result<VipTopBean>, VipTopBean?> {
        override fun apply(it: Result<VipTopBean>): VipTopBean? {
            if (it.isNewSuccess || it.isSuccess) {
                return it.data
            }
            return null
        }
    }

    private class VipLevelObserver : ResultSubscriber<VipTopBean>() {

        override fun onNext(t: VipTopBean) {
            // Any non-null vipLevel counts as VIP, whatever its value.
            setVipStatus(t.vipLevel != null)
        }

        override fun onError(e: Throwable) {
            // After the base handling, a failed request resets the flag to false.
            super.onError(e)
            setVipStatus(false)
        }
    }
}
