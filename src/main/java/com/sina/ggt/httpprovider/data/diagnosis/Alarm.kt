/*
 * Holds one alarm; time scales alarmTime by 1000, so 5 becomes 5000.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class Alarm(val alarmTime: Long = 0, val ruleSubTypeName: String = "", val ruleSub: String = "") {

    val time: Long
        get() = alarmTime * 1000
}
