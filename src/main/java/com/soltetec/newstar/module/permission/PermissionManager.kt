/*
 * Keeps the signed-in user's equities in memory, stores them as JSON in KvStore, and copies their
 * course numbers into ChartPermissionChecker as permission levels. fetchEquities queries the
 * server on an IO thread and delivers the reply on the main thread to EquitiesSubscriber, which
 * passes a successful result to setEquities. setEquities updates memory, storage and the checker,
 * runs the callback and posts EmptyModelFour on the EventBus. getEquities reloads the stored JSON
 * when memory is empty, and hasPermission reads only the checker, so it reflects the last
 * setEquities call.
 */
package com.soltetec.newstar.module.permission

import android.text.TextUtils
import com.google.gson.Gson
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.permission2.ChartPermissionChecker
import com.soltetec.newstar.event.EmptyModelFour
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.mysubscription.EquitiesBean
import com.sina.ggt.httpprovider.data.mysubscription.EquityBean
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 个人权益管理类
 */
class PermissionManager private constructor() {

    companion object {

        /**
         * One shared instance, created on first access under a lock.
         */
        private val instance: PermissionManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PermissionManager()
        }

        @JvmStatic
        fun getLazyInstance(): PermissionManager = instance

    }

    private var equities: EquitiesBean? = null

    /**
     * 清除数据
     */
    fun clear() {
        // Storing an empty bean also writes its JSON, wipes every checker level and posts the
        // event, so listeners see the cleared state.
        setEquities(EquitiesBean())
    }

    /**
     * 获取个人权益
     */
    fun fetchEquities(callback: (() -> Unit)?) {
        // When the user is not logged in, no request is made and the callback is never run.
        if (!UserHelper.getInstance().isLogin()) {
            return
        }

        HttpApiFactory.getNewStockApi()
                .queryEquities(UserHelper.getInstance().getToken(), AppInfoUtils.getAppPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EquitiesSubscriber(callback))
    }

    fun getEquities(): EquitiesBean {
        // Loads the stored JSON only when nothing is cached: an empty string leaves the value
        // null, and a parse error gives an empty bean.
        if (equities == null) {
            val permissionStr = KvStore.getString("user_permission_file", "permission_key")
            try {
                if (!TextUtils.isEmpty(permissionStr)) {
                    equities = Gson().fromJson(permissionStr, EquitiesBean::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                equities = EquitiesBean()
            }
        }
        // Catches both an empty stored string and a parse that returns null, so callers always get
        // a bean.
        if (equities == null) {
            equities = EquitiesBean()
        }

        return equities as EquitiesBean
    }

    fun hasOngoingEquities(): Boolean {
        // Login is checked on its own, because the stored equities can still hold ongoing entries.
        if (UserHelper.getInstance().isLogin()
                && !getEquities().ongoing.isNullOrEmpty()) {
            return true
        }
        return false
    }

    fun hasPermission(permissionType: String): Boolean {
        return ChartPermissionChecker.isPermissionActive(permissionType)
    }

    private fun saveCourseNos(equityList: List<EquityBean>?, level: Int) {
        if (equityList.isNullOrEmpty()) {
            return
        }
        for (equity in equityList) {
            // A missing course number is stored under the empty-string key.
            ChartPermissionChecker.setPermissionLevel(equity.courseNo ?: "", level)
        }
    }

    fun setEquities(equity: EquitiesBean?, callback: (() -> Unit)? = null) {
        equities = equity
        if (equity != null) {
            KvStore.putString("user_permission_file", "permission_key", Gson().toJson(equity))
            // Old levels are wiped before the new lists are written, so courses missing from this
            // reply lose their level. Expired entries are written after ongoing ones, so a course
            // in both lists ends at level 2.
            ChartPermissionChecker.clearPermissions()
            // 1: ongoing equities, 2: expired equities
            saveCourseNos(equity.ongoing, 1)
            saveCourseNos(equity.expired, 2)
        }
        // Runs even for a null bean, which only clears the in-memory value and leaves the stored
        // JSON and checker levels unchanged.
        callback?.invoke()
        EventBus.getDefault().post(EmptyModelFour())
    }

    private class EquitiesSubscriber(private val callback: (() -> Unit)?) : ResultSubscriber<Result<EquitiesBean>>() {

        override fun onNext(result: Result<EquitiesBean>) {
            if (result.isNewSuccess()) {
                // Only results that pass isNewSuccess reach setEquities; any other reply leaves
                // state unchanged and skips the callback.
                instance.setEquities(result.data, callback)
            }
        }
    }

}
