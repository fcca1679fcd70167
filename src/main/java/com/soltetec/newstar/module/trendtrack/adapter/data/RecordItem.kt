package com.soltetec.newstar.module.trendtrack.adapter.data

import com.nortevio.stock.chart.interaction.ChartAction

/**
 * 调仓列表数据结构
 */
data class RecordItem(
    //日期
    var date: String = "",
    //持仓
    var position: Double = 0.0,
    //调仓操作
    var tradeType: ChartAction = ChartAction.NONE,
    //股票名称
    var stockName: String = "",
    //股票代码
    var stockCode: String = "",
    //成交价格
    var dealPrice: Double? = 0.0,
    //潜伏or建仓等（不需要展示
    var recPrice: String = "",
    //调整前仓位
    var start: Double = 0.0,
    //调整后仓位
    var end: Double = 0.0,
    //-1：卖出，1：买入（代表股票的增仓（买入）、减仓（卖出）
    var dealType: Int = 1,
    //股票交易场所
    var stockMarket: String = ""
)
