package com.sina.ggt.httpprovider.data.report

/**
 * One research report of the report-nugget lists (latest reports, daily meetings, arbitrage
 * space, sentiment). Numbers come as text: score, tarPrice and straddle are "0" when absent;
 * ratingId is "7" buy, "5" overweight, "3" neutral, "2" reduce, "1" sell.
 */
data class ResearchReportNuggetInfo(
    val id: String = "",
    val reportId: String = "",
    val title: String = "",
    val content: String = "",
    val name: String = "",
    val orgName: String = "",
    val publishDate: String = "",
    val ratingId: String = "",
    val score: String = "0",
    val tarPrice: String = "0",
    val straddle: String = "0"
)
