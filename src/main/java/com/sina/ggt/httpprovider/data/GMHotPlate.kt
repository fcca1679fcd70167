/*
 * Holds one sector; every field has a default, so a missing value becomes empty or zero.
 */
package com.sina.ggt.httpprovider.data

data class GMHotPlate(
    val code: String = "",
    val name: String = "",
    val market: String = "",
    val exchange: String = "",
    val symbol: String = "",
    val profit: Double = 0.0,
    val maxUp: HotPlateMaxUp = HotPlateMaxUp()
) {
    /** 涨跌幅 **/
    val formatProfit: Double
        get() {
            // A fraction such as 0.0235 becomes 2.35.
            return profit * 100
        }
}
