/*
 * Implements the home-screen model by handing each call straight to an HTTP API from
 * HttpApiFactory, with no caching or schedulers, so the presenter sets threads.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home.model

import com.soltetec.newstar.module.flowingcapitalselection.home.contract.FlowCapitalHomeModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import io.reactivex.Observable

class FlowCapitalHomeModelImpl : FlowCapitalHomeModel {
    override fun getFlowCapitalHomeDetail(detailId: String?): Observable<Result<FlowCapitalHomeDetail>> {
        // A null id is sent as an empty string.
        return HttpApiFactory.getFlowCapitalApi().getFlowCapitalHomeDetail(detailId ?: "")
    }

    override fun getFlowCapitalHomeList(): Observable<Result<List<FlowCapitalHomeListBean>>> {
        // The list comes from the base edu API, not the flow-capital API that serves details.
        return HttpApiFactory.getBaseEduApi().getFlowCapitalHomeList()
    }
}
