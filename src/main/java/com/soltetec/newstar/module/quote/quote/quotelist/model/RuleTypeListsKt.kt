/*
 * Maps numeric rule type ids 1 to 22 to display names, builds a comma-separated string of ids, and
 * sorts the same ids into rising, falling and large-order groups of TransactionTypeData. The id
 * set is written out separately in getRuleTypeName, getOtherRuleIds, allRuleTypes and the three
 * group builders, so adding a type means editing each of them. Every list-returning member builds
 * a new list on each call, so callers can change the result without affecting later calls.
 */
@file:JvmName("RuleTypeListsKt")

package com.soltetec.newstar.module.quote.quote.quotelist.model

import com.sina.ggt.httpprovider.data.TransactionTypeData

/**
 * Ids outside "1" to "22", including padded forms such as "01", map to an empty string.
 */
fun String.getRuleTypeName(): String = when (this) {
    "1" -> "股价发射"
    "2" -> "股价坠落"
    "3" -> "快速反弹"
    "4" -> "高台跳水"
    "5" -> "大笔买入"
    "6" -> "大笔卖出"
    "7" -> "封涨停板"
    "8" -> "封跌停板"
    "9" -> "打开涨停"
    "10" -> "打开跌停"
    "11" -> "超大笔买入"
    "12" -> "超大笔卖出"
    "13" -> "有大买盘"
    "14" -> "有大卖盘"
    "15" -> "竞价上涨"

    "16" -> "竞价下跌"
    "17" -> "高开5日线"
    "18" -> "低开5日线"
    "19" -> "向上缺口"
    "20" -> "向下缺口"
    "21" -> "60日新高"
    "22" -> "60日新低"
    else -> ""
}

/**
 * Comma-separated ids of all rule types except this one.
 */
fun Int.getOtherRuleIds(): String {
    val list = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22)
    val sb = StringBuffer()
    // Counts the ids already appended, so a comma goes before every id except the first; for
    // example, 3.getOtherRuleIds() gives "1,2,4,5,...,22".
    var isFirst = 0
    if (list.contains(this)) {
        // On a list of Int, remove(this) removes by value, not by index, and an id outside 1 to 22
        // leaves all 22 ids in the result.
        list.remove(this)
    }

    list.forEach {
        if (isFirst != 0) sb.append(",")
        sb.append(it)
        isFirst++
    }
    return sb.toString()
}

/**
 * The getter builds a new list on every read, so adding to or removing from the result is not seen
 * by the next read.
 */
val allRuleTypes: MutableList<Int>
    get() = arrayListOf<Int>(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22)

/**
 * The three groups together hold each of the 22 ids exactly once: 8 rising, 8 falling and 6
 * large-order, and each entry is built with true as its third argument.
 */
fun getRisingTypes(): List<TransactionTypeData> = arrayListOf<TransactionTypeData>().apply {
    add(TransactionTypeData(1, "股价发射", true))
    add(TransactionTypeData(3, "快速反弹", true))
    add(TransactionTypeData(7, "封涨停板", true))
    add(TransactionTypeData(9, "打开涨停", true))
    add(TransactionTypeData(15, "竞价上涨", true))
    add(TransactionTypeData(17, "高开5日线", true))
    add(TransactionTypeData(19, "向上缺口", true))
    add(TransactionTypeData(21, "60日新高", true))
}

fun getFallingTypes(): List<TransactionTypeData> = arrayListOf<TransactionTypeData>().apply {
    add(TransactionTypeData(2, "股价坠落", true))
    add(TransactionTypeData(4, "高台跳水", true))
    add(TransactionTypeData(8, "封跌停板", true))
    add(TransactionTypeData(10, "打开跌停", true))
    add(TransactionTypeData(16, "竞价下跌", true))
    add(TransactionTypeData(18, "低开5日线", true))
    add(TransactionTypeData(20, "向下缺口", true))
    add(TransactionTypeData(22, "60日新低", true))
}

fun getLargeOrderTypes(): List<TransactionTypeData> = arrayListOf<TransactionTypeData>().apply {
    add(TransactionTypeData(5, "大笔买入", true))
    add(TransactionTypeData(6, "大笔卖出", true))
    add(TransactionTypeData(11, "超大笔买入", true))
    add(TransactionTypeData(12, "超大笔卖出", true))
    add(TransactionTypeData(13, "有大买盘", true))
    add(TransactionTypeData(14, "有大卖盘", true))
}
