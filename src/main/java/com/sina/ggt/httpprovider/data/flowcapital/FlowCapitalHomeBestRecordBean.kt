package com.sina.ggt.httpprovider.data.flowcapital

/**
 * Description:最佳战绩实体
 */
data class FlowCapitalHomeBestRecordBean(
        val symbol: String? = null,
        val market: String? = null,
        var name: String? = null,
        var pxChangeRate: Double? = null
)
