/*
 * Holds one theme entry; every field is nullable, and increase and currentTime stay mutable.
 */
package com.sina.ggt.httpprovider.data.chain

data class ChainListBean(
    val themeName: String? = null,
    val alarmTime: Long? = null,
    var increase: Double? = null,
    val fiveAlarmCount: String? = "",
    val themeCode: String? = "",
    var currentTime: Long? = 0
)
