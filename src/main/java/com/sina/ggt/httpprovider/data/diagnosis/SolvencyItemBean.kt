/*
 * Carries one row of solvency figures for a security, where each ratio comes with a ranking
 * alongside plateTotal.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class SolvencyItemBean(
    val turnoverTime: String = "",
    val currentRatio: Double = 0.0,
    val currentRatioRanking: Int = 0,
    val debtAssetsRatio: Double = 0.0,
    val debtAssetsRatioRanking: Int = 0,
    val debtPayingAbility: Double = 0.0,
    val debtPayingAbilityContent: String = "",
    val debtPayingAbilityRanking: Int = 0,
    val endDate: String = "",
    val plateProdName: String = "",
    val plateTotal: Int = 0,
    val quickRatio: Double = 0.0,
    val quickRatioRanking: Int = 0,
    val secuAbbr: String = "",
    val secuCode: String = ""
)
