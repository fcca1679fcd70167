package com.sina.ggt.httpprovider.data.flowcapital

/**
 * Description:资金流向详情家bean
 */
data class FlowCapitalHomeDetail(
        val cumulativeGain: Double? = null,
        val biggestBack: Double? = null,
        val summary: String? = null,
        val strategyLines: List<FlowCapitalHomeRateBaseBean>? = null,
        val shangHaiLines: List<FlowCapitalHomeRateBaseBean>? = null,
        val hs300Lines: List<FlowCapitalHomeRateBaseBean>? = null,
        val bestRecord: List<FlowCapitalHomeBestRecordBean>? = null
)
