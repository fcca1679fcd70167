package com.soltetec.newstar.module.quote.detail.individual.pms

/**
 * 汇总信息
 */
data class SummaryData(
    val riskLevel: Int?,
    val riskCount: Int?,
    val sweptRiskCount: Int?,
    val sweptIndicatorCount: Int?,
    val riskAudit: Int?,
    val riskGoodwill: Int?,
    val riskRestriction: Int?,
    val riskDebts: Int?,
    val riskViolation: Int?
)
