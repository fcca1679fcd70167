/*
 * Builds DataLoader objects that fetch relocation push results, push status and paged trade logs
 * through EducationApi. Each fetch method first writes its request fields into a map field. It
 * then returns a loader whose createObservable sends that map, so the map's contents at subscribe
 * time are what reach the server. setCourseNo and setMode store values that fetchTradeLogs reads,
 * so they need to be called before it. Mode 2 switches trade logs to a flow-capital history
 * endpoint whose items are converted into RelocateLogBean.
 */
package com.soltetec.newstar.module.relocate.repository

import com.soltetec.newstar.base.framework.callback.DataLoader
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.EducationApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.agencytrack.RelocateLogBean
import com.sina.ggt.httpprovider.data.agencytrack.RelocatePushStatusBean
import io.reactivex.Observable

class RelocateRepository(private val api: EducationApi) {

    private var mode: Int? = null
    private var courseNo: String = ""
    /**
     * Public and mutable, so callers can read or change the fields fetchTradeLogs put here; pageNo
     * is overwritten on every page request.
     */
    val tradeLogParams: MutableMap<String, Any> = mutableMapOf()
    val pushParams: MutableMap<String, Any> = mutableMapOf()
    private val pushStatusParams: MutableMap<String, Any> = mutableMapOf()


    /**
     * type is sent as permission. The same pushParams map is reused on every call, so a new call
     * overwrites the old values, and loaders returned earlier then send the newest ones.
     */
    fun fetchPushResult(type: String, courseNo: String): DataLoader<String> {
        pushParams["courseNo"] = courseNo
        pushParams["permission"] = type
        pushParams["token"] = UserHelper.getInstance().token
        return object : DataLoader<String>() {
            override fun createObservable(page: Int): Observable<Result<String>> {
                return api.getRelocatePush(pushParams)
            }
        }
    }

    fun fetchPushStatus(courseNo: String): DataLoader<RelocatePushStatusBean> {
        pushStatusParams["appCode"] = AppInfoUtils.getAppPackageName()
        pushStatusParams["token"] = UserHelper.getInstance().token
        pushStatusParams["courseNo"] = courseNo
        return object : DataLoader<RelocatePushStatusBean>() {
            override fun createObservable(page: Int): Observable<Result<RelocatePushStatusBean>> {
                return api.getRelocatePushStatus(pushStatusParams)
            }
        }
    }

    fun fetchTradeLogs(): DataLoader<List<RelocateLogBean>> {
        // Any mode other than 2, including null, uses the trade log endpoint with a fixed page
        // size of 30 and a page number set per request.
        if (mode != 2) {
            tradeLogParams["appCode"] = AppInfoUtils.getAppPackageName()
            tradeLogParams["courseNo"] = courseNo
            tradeLogParams["token"] = UserHelper.getInstance().token
            tradeLogParams["pageSize"] = 30
            return object : DataLoader<List<RelocateLogBean>>() {
                override fun createObservable(page: Int): Observable<Result<List<RelocateLogBean>>> {
                    tradeLogParams["pageNo"] = page
                    return api.getRelocateTradeLog(tradeLogParams)
                }
            }
        } else {
            val tmpResult = Result<List<RelocateLogBean>>()
            return object : DataLoader<List<RelocateLogBean>>() {
                override fun createObservable(page: Int): Observable<Result<List<RelocateLogBean>>> {
                    // In mode 2, courseNo is read each time a page is requested, and each response
                    // is rebuilt as a Result that keeps the original code and message.
                    return api.getFlowCapitalStoreHistoryList(courseNo, page, 30).map {
                        tmpResult.code = it.code
                        tmpResult.message = it.message
                        var logs = mutableListOf<RelocateLogBean>()
                        // Null data yields an empty list. tradeDay is multiplied by 1000, with
                        // null taken as 0, so 1700000000 becomes 1700000000000. The first
                        // constructor argument is always null.
                        it.data?.forEach { data ->
                            logs.add(
                                RelocateLogBean(
                                    null,
                                    data.dealPx,
                                    (data.tradeDay ?: 0L) * 1000,
                                    data.market,
                                    data.outWeight,
                                    data.inWeight,
                                    data.symbol,
                                    data.name,
                                    data.direct,
                                    earningRate = data.earningRate
                                )
                            )
                        }
                        tmpResult.data = logs
                        tmpResult
                    }
                }
            }
        }
    }

    fun setCourseNo(courseNo: String) {
        this.courseNo = courseNo
    }

    fun setMode(mode: Int?) {
        this.mode = mode
    }

    companion object
}
