/*
 * Turns tab names, tab indices, permission flags, plate codes and renewal types into fixed
 * strings, with a fallback for any value not listed. tabToCode and tabCodeOf yield the same codes,
 * and typeOfTab with reverse set gives the index tabCodeOf expects: "直播" gives 2, which maps to
 * "broadcast", the same as tabToCode("直播").
 */
package com.soltetec.newstar.module.vipnew.util

/**
 * 0：全部，1：策略，2：实盘直播，3：智投工具，4：观点直播，5：课程
 * */
fun tabToCode(tab: String) = when (tab) {
    "策略组合" -> "group"
    "直播" -> "broadcast"
    "智投工具" -> "index"
    "观点" -> "viewpoint"
    "课程" -> "course"
    else -> "all"
}

/**
 * A null permission falls to "nonsupport", like any value other than 1 and 2.
 */
fun permissionStatus(permission: Int?) = when (permission) {
    1 -> "open"
    2 -> "close"
    else -> "nonsupport"
}

/**
 * A null or unlisted code gives "other".
 */
fun toPlateCode(code: String?) = when (code) {
    "level2basequotation" -> "level2_basic"
    "level2highquotation" -> "level2_high"
    "winddirection" -> "bankuaifxb"
    "trendstrength" -> "qiangruoqushi"
    "bssignal" -> "bssignal"
    "jfdragon" -> " jfdragon"
    "80205f97b1594404b7a028a410e58470", "mulselection" -> " mulselection"
    "aidiagnosis" -> "aizhengu"
    "technologyselection" -> "jishuxuangu"
    else -> "other"
}

fun renewalLabel(renewType: Int?) = when (renewType) {
    1 -> "续费"
    2 -> "升级"
    3 -> "立即开通"
    else -> ""
}

fun tabCodeOf(index: Int) = when (index) {
    1 -> "group"
    2 -> "broadcast"
    3 -> "index"
    4 -> "viewpoint"
    5 -> "course"
    else -> "all"
}
