/*
 * Display callbacks for the four research report sections. The presenter calls each one only with
 * a non-empty list from a successful fetch, delivered on the main thread.
 */
package com.soltetec.newstar.module.report

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

/**
 * Description: 研报掘金页面对应的View
 *
 */
interface ResearchReportNuggetView : BaseView {

    fun showDailyMeetings(dataList: List<ResearchReportNuggetInfo>)

    fun showLatestReports(dataList: List<ResearchReportNuggetInfo>)

    fun showArbitrageSpace(dataList: List<ResearchReportNuggetInfo>)

    fun showEmotionReports(dataList: List<ResearchReportNuggetInfo>)
}
