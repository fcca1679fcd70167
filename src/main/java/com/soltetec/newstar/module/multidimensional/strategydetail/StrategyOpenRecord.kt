/*
 * Gson-mapped record of a strategy id and the millisecond time it was opened. Equality and the
 * hash use both fields, so the same sid opened at different times gives distinct records.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import com.google.gson.annotations.SerializedName

class StrategyOpenRecord(
    /**
     * 策略id
     */
    @SerializedName("sid")
    private val sid: String,
    /**
     * 开启策略日期毫秒值
     */
    @SerializedName("dateMillis")
    private val dateMillis: Long,
) {
    /**
     * The fields are private, so these getters are the only read access to the Gson-filled values.
     */
    fun getDateMillis() = dateMillis

    fun getSid() = sid

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrategyOpenRecord) return false

        if (sid != other.sid) return false

        return dateMillis == other.dateMillis
    }

    override fun hashCode(): Int {
        var result = sid?.hashCode() ?: 0
        result = 31 * result + dateMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "HotDotOpenRecord(sid=$sid, dateMillis=$dateMillis)"
    }


}
