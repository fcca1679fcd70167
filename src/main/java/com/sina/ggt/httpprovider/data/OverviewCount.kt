package com.sina.ggt.httpprovider.data

/**
 * 涨跌家数
 */
data class OverviewCount(
    val RizeCount: Int, //上涨家数
    val FallCount: Int, //下跌家数
    val FlatCount: Int, //平盘家数
    val RisePercent: Float, //上涨占比
    val FallPercent: Float, //下跌占比
    val FlatPercent: Float //平盘占比
)
