/*
 * Shows a paged list of daily morning-meeting reports. It pairs its list loader, as presenter,
 * with the plain report adapter inside the base load-more fragment. A tap on a report records an
 * analytics click with this list as the source, then opens the report page in a web view.
 */
package com.soltetec.newstar.module.report

import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.hkus.BaseLoadMoreFragment
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter
import com.soltetec.newstar.module.report.list.DailyMeetingListLoader
import com.soltetec.newstar.module.report.research.PlainReportAdapter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * 每日晨会列表
 */
class DailyMeetingFragment : BaseLoadMoreFragment() {
    /**
     * Items that are not ResearchReportNuggetInfo, including null, do nothing. The source label
     * sent to analytics marks the daily-meeting list page.
     */
    override fun onItemClick(item: Any?) {
        //神策点击事件
        if (item is ResearchReportNuggetInfo) {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_yanbao_abstract_page")
                    .withParam("enter_source", "每日晨会_列表页")
                    .track()
            val stock = Stock()
            stock.name = item.orgName
            // item.id fills both id arguments. The Stock carries only the organization name. When
            // no activity is attached, the safe call skips evaluating the arguments.
            activity?.startActivity(WebViewIntentHelper.researchReportIntent(context!!, item.title, item.id, "yanbaojuejin", item.id, item.name, stock))
        }
    }
    override fun createPresenter(): LoadMorePresenter {
        return DailyMeetingListLoader(this)
    }
    override fun createAdapter(): BaseNewsAdapter<*> {
        return PlainReportAdapter()
    }
}
