package com.sina.ggt.httpprovider.data.diagnosis

/**
 * One report period of a stock's operating capacity: each ratio with its rank in the plate
 * (of plateTotal stocks) and the plate average. A missing value reads as 0 or "".
 */
data class OperatingCapacityBeanItem(
    val turnoverTime: String = "",
    val endDate: String = "",
    val plateTotal: Int = 0,
    val operationAbilityContent: String = "",
    val totalAssetTrate: Double = 0.0,
    val totalAssetTrateRanking: Int = 0,
    val avgTotalAssetTrate: Double = 0.0,
    val inventoryTrate: Double = 0.0,
    val inventoryTrateRanking: Int = 0,
    val avgInventoryTrate: Double = 0.0,
    val artrate: Double = 0.0,
    val artrateRanking: Int = 0,
    val avgArtrate: Double = 0.0,
    val roeWeighted: Double = 0.0,
    val roeWeightedRanking: Int = 0,
    val avgRoeWeighted: Double = 0.0,
    val netProfitratio: Double = 0.0,
    val netProfitratioRanking: Int = 0,
    val avgNetProfitratio: Double = 0.0,
    val basiceps: Double = 0.0,
    val basicepsRanking: Int = 0,
    val avgBasiceps: Double = 0.0,
    val netoperateCashFlow: Double = 0.0,
    val netoperateCashFlowRanking: Int = 0,
    val netopercfToTooperreve: Double = 0.0
)
