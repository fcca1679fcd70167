/*
 * Declares the data-access contract for the flowing-capital home screen: one call returns the home
 * list, and another returns a detail by id. Both return RxJava Observables wrapping a Result, so
 * callers pick threads and subscribe themselves.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home.contract

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import io.reactivex.Observable

interface FlowCapitalHomeModel : BaseModel {

    /**
     * getFlowCapitalHomeList
     *
     * @return Observable<Result<List<FlowCapitalHomeListBean>>>
     */
    fun getFlowCapitalHomeList(): Observable<Result<List<FlowCapitalHomeListBean>>>


    /**
     * getFlowCapitalHomeDetail
     *
     * @return Observable<Result<FlowCapitalHomeDetail>>
     */
    fun getFlowCapitalHomeDetail(detailId: String?): Observable<Result<FlowCapitalHomeDetail>>
}
