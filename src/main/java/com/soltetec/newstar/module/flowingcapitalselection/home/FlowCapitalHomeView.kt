/*
 * The home presenter calls this contract on the main thread: hideLoading after every response or
 * error, and the show methods only with non-null payloads.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean

/**
 *
 *@desc  大资金-首页
 */
interface FlowCapitalHomeView : BaseView {
    fun hideLoading()

    /**
     * 显示策略列表
     * */
    fun showHomeList(data: List<FlowCapitalHomeListBean>)

    /**
     * 展示策略详情
     * */
    fun showHomeDetail(data: FlowCapitalHomeDetail)
}
