package com.nortevio.stock.chart.model

/**
 * 主力资金接口的返回：每个周期一条 FundFlowGrp。
 */
data class MainFundsVolBeanModel(
    val fundFlowGrp: List<FundFlowGrp>? = listOf(),
    val market: String? = "",
    val symbol: String? = ""
)
