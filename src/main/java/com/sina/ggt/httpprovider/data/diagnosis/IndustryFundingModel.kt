package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Net fund flow of a stock next to its industry plate, per trading day.
 */
data class IndustryFundingModel(
    val turnoverTime: String? = null,
    val plateProdName: String? = null,
    val industryFlowContent: String? = null,
    val netInflow: List<NetInflow>? = null
)
