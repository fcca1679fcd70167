package com.soltetec.newstar.module.flowingcapitalselection.home.contract

import com.nortevio.mvp.framework.presenter2.BaseView
import com.soltetec.newstar.module.flowingcapitalselection.adapter.item.FlowingCapitalItem
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail

/**
 * Screen contract for the flow capital home page. dismissLoading is called when the detail request
 * finishes, or when either request fails.
 */
interface FlowCapitalHomeView : BaseView {


    /**
     * dismiss loading
     */
    fun dismissLoading()


    /**
     * FlowCapital home list
     *
     * @param list [FlowingCapitalItem]
     */
    fun showHomeList(list: List<FlowingCapitalItem>)

    /**
     * FlowCapital home detail
     *
     * @param detail [FlowCapitalHomeDetail]
     */
    fun showHomeDetail(detail: FlowCapitalHomeDetail)
}
