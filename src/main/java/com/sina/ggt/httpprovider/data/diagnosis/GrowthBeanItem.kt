package com.sina.ggt.httpprovider.data.diagnosis

/**
 * One report period of a stock's growth: year-on-year growth of revenue, net profit attributable
 * to the parent, and basic EPS. A missing value reads as 0.
 */
data class GrowthBeanItem(
    val endDate: String = "",
    val operatingRevenueGrowrate: Double = 0.0,
    val npparentCompanyyoy: Double = 0.0,
    val basicepsyoy: Double = 0.0,
    val turnoverTime: String = "",
    val growthAbilityContent: String? = null
)
