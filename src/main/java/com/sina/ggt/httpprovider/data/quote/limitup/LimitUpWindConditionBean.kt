/*
 * Holds a named integer option and a mutable checked flag for selection.
 */
package com.sina.ggt.httpprovider.data.quote.limitup

data class LimitUpWindConditionBean(
        val name: String = "",
        var value: Int = 0,
        var isChecked: Boolean = false
)
