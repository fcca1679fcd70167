/*
 * Holds a block with its top stocks; getPxChangeRateDouble returns PxChangeRate divided by 100.
 */
package com.sina.ggt.httpprovider.data

data class StockBkList(
        val Code: String? = null,
        val Name: String? = null,
        val Block: String? = null,
        val PxChangeRate: Double? = null,
        var market: String? = null,
        val Grps: List<TopStockInBkData>? = null
) {
    fun getPxChangeRateDouble(): Double {
        var pxChangeRateDouble: Double = 0.0
        if (PxChangeRate != null) {
            pxChangeRateDouble = PxChangeRate!!.toDouble()
        }
        // A null rate gives 0.0, and a rate of 250.0 gives 2.5.
        return pxChangeRateDouble / 100
    }

}
