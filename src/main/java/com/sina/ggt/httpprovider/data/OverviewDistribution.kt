/*
 * Counts stocks in each price-change band, from limit-up to limit-down, and derives the rise, fall
 * and flat totals by summing bands.
 */
package com.sina.ggt.httpprovider.data

/**
 * 涨跌分布
 */
data class OverviewDistribution(
    val numTop: Int, //涨停
    val nump4: Int, //4-6%
    val nump3: Int, //2-4%
    val nump2: Int, //1-2%
    val nump1: Int, //0-1%
    val num0: Int, //平盘
    val numm1: Int, //-1-0%
    val numm2: Int, //-2-(-1)%
    val numm3: Int, //-4-(-2)%
    val numm4: Int, //-6-(-4)%
    val numDown: Int //跌停
) {
    /**
     * For example, band counts 2, 3, 4, 5 and 6 give 20.
     */
    val riseCount: Int//上涨家数
        get() = numTop + nump4 + nump3 + nump2 + nump1
    val fallCount: Int//下跌家数
        get() = numm1 + numm2 + numm3 + numm4 + numDown
    val flatCount: Int//平盘家数
        get() = num0

    /**
     * Returns the eleven counts from limit-up to limit-down, with the flat count in the middle at
     * index 5.
     */
    fun getList(): Array<Int> {
        return arrayOf(
            numTop, nump4, nump3, nump2, nump1,
            num0,
            numm1, numm2, numm3, numm4, numDown
        )
    }
}
