/*
 * Orders PreviousBean items by accumulateRate from highest to lowest by swapping the arguments to
 * compareValues; non-PreviousBean elements make the cast throw.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.sina.ggt.httpprovider.data.vip.PreviousBean

class AccumulateRateDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val accumulateRateO1 = (o1 as PreviousBean).accumulateRate
        val accumulateRateO2 = (o2 as PreviousBean).accumulateRate
        return compareValues(accumulateRateO2, accumulateRateO1)
    }
}
