/*
 * Shows a paged list of arbitrage-space research reports. It supplies the base load-more fragment
 * with its list loader as presenter and its own report adapter. A tap on a report item records an
 * analytics click and opens the report summary in a web view.
 */
package com.soltetec.newstar.module.report

import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.hkus.BaseLoadMoreFragment
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter
import com.soltetec.newstar.module.report.list.ArbitrageSpaceListLoader
import com.soltetec.newstar.module.report.research.ArbitrageSpaceReportAdapter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * 套利空间列表
 */
class ArbitrageSpaceFragment : BaseLoadMoreFragment() {
    /**
     * Only ResearchReportNuggetInfo items react. Any other item, or null, is ignored. The Stock
     * passed along carries nothing but the organization name.
     */
    override fun onItemClick(item: Any?) {
        //神策点击事件
        if (item is ResearchReportNuggetInfo) {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_yanbao_abstract_page")
                    .withParam("enter_source", "套利空间_列表页")
                    .track()
            val stock = Stock()
            stock.name = item.orgName
            // This screen passes item.reportId as the first id argument and item.id as the second.
            // If the fragment has no activity, the safe call skips the whole call, so context!! is
            // never reached.
            activity?.startActivity(
                WebViewIntentHelper.researchReportIntent(context!!,
                    item.title, item.reportId, "yanbaojuejin", item.id, item.name,
                    stock)
            )
        }
    }

    override fun createPresenter(): LoadMorePresenter {
        return ArbitrageSpaceListLoader(this)
    }

    override fun createAdapter(): BaseNewsAdapter<*> {
        return ArbitrageSpaceReportAdapter()
    }
}
