/*
 * Five risk categories, each carrying its display title.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

/**
 * Constant names line up with SummaryData fields, for example AUDIT with riskAudit.
 */
enum class RiskCategory(val title: String) {
    /**
     * 审计风险
     */
    AUDIT("审计风险"),

    /**
     * 商誉减值
     */
    GOODWILL("商誉减值"),

    /**
     * 限售解禁
     */
    RESTRICTION("限售解禁"),

    /**
     * 负债风险
     */
    DEBTS("负债风险"),

    /**
     * 违法违规
     */
    VIOLATION("违法违规")
}
