package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Value scores of a stock on six dimensions.
 */
data class ValueMarkBean(
    val profitAbility: Double? = null,
    val debtPayingAbility: Double? = null,
    val operationAbility: Double? = null,
    val growthAbility: Double? = null,
    val cashFlow: Double? = null,
    val appraisement: Double? = null
)
