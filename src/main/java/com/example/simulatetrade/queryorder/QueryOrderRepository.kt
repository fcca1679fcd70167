/*
 * Builds the request for each of the three order queries and returns it as a deferred Observable
 * from SimulateTradeApi. The paging values and the login token are fixed into a ParamsCreator when
 * the method is called. Delegates and deals also fix the time range and the session id, sent as
 * activityId. The parameter map itself is created inside defer, so each subscription builds fresh
 * parameters and starts its own request. ResultHelper.handleResult then turns the API response
 * into the list the presenter receives.
 */
package com.example.simulatetrade.queryorder

import com.soltetec.newstar.base.framework.ResultHelper
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.sina.ggt.httpprovider.SimulateTradeApi
import com.sina.ggt.httpprovider.data.simulatetrade.DealOrder
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import com.sina.ggt.httpprovider.data.simulatetrade.ResetRecord
import com.sina.ggt.httpprovider.utils.ParamsCreator
import io.reactivex.Observable

class QueryOrderRepository(mApi: SimulateTradeApi) : QueryDataSource {

    private val api: SimulateTradeApi = mApi

    /**
     * 查询重置记录
     */
    override fun queryResetRecords(pageNo: Int, pageSize: Int): Observable<List<ResetRecord>> {
        // Reset records carry no time range or activityId, only paging and the token.
        val paramsCreator = ParamsCreator.Builder()
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .withToken(FreeLoginManager.getInstance().token)
            .build()

        // Nothing is sent until subscription; each subscriber calls createParams and
        // fetchResetRecords anew.
        return Observable.defer {
            val params = paramsCreator.createParams()
            return@defer api.fetchResetRecords(params).compose(ResultHelper.handleResult())
        }
    }

    /**
     * 查询历史委托
     */
    override fun queryDelegates(
        pageNo: Int,
        pageSize: Int,
        beginTime: Long,
        endTime: Long
    ): Observable<List<DelegateOrder>> {
        val paramsCreator = ParamsCreator.Builder()
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("beginTime", beginTime)
            .addParam("endTime", endTime)
            .addParam("activityId", FreeLoginManager.getInstance().sessionId)
            .withToken(FreeLoginManager.getInstance().token)
            .build()

        return Observable.defer {
            val params = paramsCreator.createParams()
            return@defer api.fetchDelegateOrders(params).compose(ResultHelper.handleResult())
        }
    }

    /**
     * 查询历史成交
     */
    override fun queryDeals(pageNo: Int, pageSize: Int, beginTime: Long, endTime: Long): Observable<List<DealOrder>> {
        val paramsCreator = ParamsCreator.Builder()
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("beginTime", beginTime)
            .addParam("endTime", endTime)
            .addParam("activityId", FreeLoginManager.getInstance().sessionId)
            .withToken(FreeLoginManager.getInstance().token)
            .build()

        return Observable.defer {
            val params = paramsCreator.createParams()
            return@defer api.fetchDealOrder(params).compose(ResultHelper.handleResult())
        }
    }
}
