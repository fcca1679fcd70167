/*
 * Holds counts, a trade day and optional Best and Wost TrendFutureTypeModel entries, both null by
 * default.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TrendFutureModel(
        val Total: Int = 0,
        val TradeDay: Long = 0,
        val ToBetterCount: Int = 0,
        val ToBadCount: Int = 0,
        val Best: TrendFutureTypeModel? = null,
        val Wost: TrendFutureTypeModel? = null
)
