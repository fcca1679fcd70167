/*
 * Orders PreviousBean items by accumulateRate from lowest to highest; an element that is not a
 * PreviousBean makes the cast throw ClassCastException.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.sina.ggt.httpprovider.data.vip.PreviousBean

class AccumulateRateAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val accumulateRateO1 = (o1 as PreviousBean).accumulateRate
        val accumulateRateO2 = (o2 as PreviousBean).accumulateRate
        return compareValues(accumulateRateO1, accumulateRateO2)
    }
}
