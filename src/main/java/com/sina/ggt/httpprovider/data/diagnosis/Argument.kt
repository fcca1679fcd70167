package com.sina.ggt.httpprovider.data.diagnosis

/**
 * One dragon-tiger list entry: the listing reason and the top buying and selling seats.
 * Proportions are fractions.
 */
data class Argument(
    val elingContect: String? = null,
    val buyProportion: Double = 0.0,
    val buyTop1Name: String? = null,
    val buyTop1BuySum: Double = 0.0,
    val buyTop1SaleSum: Double = 0.0,
    val saleProportion: Double = 0.0,
    val saleTop1Name: String? = null,
    val saleTop1BuySum: Double = 0.0,
    val saleTop1SaleSum: Double = 0.0
)
