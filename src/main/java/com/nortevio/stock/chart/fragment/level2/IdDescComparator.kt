/*
 * Orders items by EntrustDetail id, largest first; every element is cast, so other types throw
 * ClassCastException.
 */
package com.nortevio.stock.chart.fragment.level2

import com.lorneza.data.level2.EntrustDetail

class IdDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // 降序
        return compareValues((o2 as EntrustDetail).id, (o1 as EntrustDetail).id)
    }
}
