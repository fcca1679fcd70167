package com.soltetec.newstar.support.widget.newstab

import com.sina.ggt.httpprovider.data.headline.TabBean
import java.util.Comparator

/**
 * Orders elements by TabBean newsStatus, ascending; each element is cast to TabBean, so any other
 * type throws.
 */
class NewsStatusComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as TabBean).newsStatus, (o2 as TabBean).newsStatus)
    }
}
