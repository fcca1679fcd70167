/*
 * Shows the sentiment research report section as a paged list by plugging a
 * ReportEmotionListLoader presenter and a SentimentReportAdapter into the shared load-more
 * fragment base. When a ResearchReportNuggetInfo row is tapped, it records a click event and opens
 * that report in a web view.
 */
package com.soltetec.newstar.module.report

import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.hkus.BaseLoadMoreFragment
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter
import com.soltetec.newstar.module.report.list.ReportEmotionListLoader
import com.soltetec.newstar.module.report.research.SentimentReportAdapter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper

class ResearchReportEmotionFragment : BaseLoadMoreFragment() {

    override fun createPresenter(): LoadMorePresenter {
        return ReportEmotionListLoader(this)
    }

    override fun createAdapter(): BaseNewsAdapter<*> {
        return SentimentReportAdapter()
    }

    override fun onItemClick(item: Any?) {
        // Rows of any other type are ignored, with no event and no navigation.
        if (item is ResearchReportNuggetInfo) {
            //埋点统计
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("enter_yanbao_abstract_page") //事件标识
                .withParam("enter_source", "研报情感_列表页")
                .track()
            // The Stock sent to the web view carries only the organisation name.
            val stock = Stock()
            stock.name = item.orgName
            // Nothing starts if the fragment has no activity, but context!! throws if the fragment
            // is detached. item.id is passed in two argument positions.
            activity?.startActivity(
                WebViewIntentHelper.researchReportIntent(
                    context!!,
                    item.title,
                    item.id,
                    "yanbaojuejin",
                    item.id,
                    item.name,
                    stock
                )
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
