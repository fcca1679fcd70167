package com.soltetec.newstar.module.vipnew.util

/**
 * Index of the tab with this name; with [reverse] the indices match [tabCodeOf].
 * */
fun typeOfTab(name: String, reverse: Boolean = false) = when (name) {
    "策略组合" -> if (reverse) 1 else 0
    "直播" -> if (reverse) 2 else 1
    "智投工具" -> if (reverse) 3 else 2
    "观点" -> if (reverse) 4 else 3
    "课程" -> if (reverse) 5 else 4
    else -> 0
}
