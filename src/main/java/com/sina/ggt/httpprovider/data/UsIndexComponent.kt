/*
 * Holds one index component quote; getFormatProfit multiplies profit by 100, so 0.0123 yields
 * 1.23.
 */
package com.sina.ggt.httpprovider.data

data class UsIndexComponent(val name: String, val symbol: String, val market: String, val exchange: String,
        val lastPrice: Double, val profit: Double) {
    fun getFormatProfit(): Double = profit * 100.toDouble()
}
