/*
 * Holds a line data set with its high, low and last values for SimpleAvgChart. Equality and
 * hashing use all four fields, so equal entities hash alike.
 */
package com.soltetec.newstar.module.techstockselect.widget.simpleavg

import com.github.mikephil.charting.data.LineDataSet

class SimpleAvgEntity(
        val dataSet: LineDataSet,
        val high: Float,
        val low: Float,
        val last: Float
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleAvgEntity) return false

        if (dataSet != other.dataSet) return false
        // The three floats are compared with compareTo, and each must compare as zero.
        if (high.compareTo(other.high) != 0) return false
        if (low.compareTo(other.low) != 0) return false
        if (last.compareTo(other.last) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dataSet.hashCode()
        result = 31 * result + high.hashCode()
        result = 31 * result + low.hashCode()
        result = 31 * result + last.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleAvgDataEntity(dataSet=$dataSet, high=$high, low=$low, last=$last)"
    }

}
