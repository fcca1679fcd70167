/*
 * Holds a trade day and three earnings values, each nullable and null by default.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonDetails(val tradeDay: Long? = null,
                        val groupEarnings: Double? = null,
                        val hs300Earnings: Double? = null,
                        val sh50Earnings: Double? = null)
