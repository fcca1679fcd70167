/*
 * Marks relocate-log entries for day-grouped display. The first pass counts entries per formatted
 * day and flags the first entry of each day. The second flags an entry when the next entry falls
 * on another day. The third flags days that hold exactly one entry.
 */
package com.soltetec.newstar.module.relocatelog

import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.android.kotlin.ext.orZero
import com.sina.ggt.httpprovider.data.agencytrack.RelocateLogBean

object RelocateLogProcessor {

/**
 * 填充展示所需的定位日志数据
 * 计算 dayFirst dayLast dayOneItem
 */
fun markDayFlags(data: List<RelocateLogBean>): List<RelocateLogBean> {
    val dayTimes: MutableMap<String, Int?> = mutableMapOf()
    val newData: MutableList<RelocateLogBean> = mutableListOf()
    for (item in data) {
        item.time = formatDay(item.dealTime.orZero())
        if (dayTimes[formatDay(item.dealTime.orZero())] == null) {
            dayTimes[formatDay(item.dealTime.orZero())] = 1
            item.isDayFirst = true
        } else {
            dayTimes[formatDay(item.dealTime.orZero())] = dayTimes[formatDay(item.dealTime.orZero())]?.plus(1).orZero()
            item.isDayFirst = false
        }
        newData.add(item)
    }

    // newData and this copy hold the same objects as data, so the flags are also set on the
    // caller's items.
    val newlocateList = newData.toMutableList()
    var index = 0
    for (item in newlocateList) {
        index++
        if (index < newlocateList.size) {
            // Example: days A, A, B give isDayLast false, true, true, and A, A, B give
            // isDayOneItem false, false, true.
            item.isDayLast = item.time != newlocateList[index].time
        } else {
            if (index == newlocateList.size) {
                item.isDayLast = true
            }
        }
    }
    for (item in newlocateList) {
        item.isDayOneItem = dayTimes[formatDay(item.dealTime.orZero())] == 1
    }
    return newlocateList
}

fun formatDay(time: Long): String {
    return DateUtils2.formatTimestampPattern(time, false)
}
}
