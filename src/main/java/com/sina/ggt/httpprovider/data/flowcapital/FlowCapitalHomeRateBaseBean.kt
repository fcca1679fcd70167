package com.sina.ggt.httpprovider.data.flowcapital

/**
 * Description:折线图bena
 */
data class FlowCapitalHomeRateBaseBean(
        val tradeDay: Long? = null,
        val pct: Double? = null
)
