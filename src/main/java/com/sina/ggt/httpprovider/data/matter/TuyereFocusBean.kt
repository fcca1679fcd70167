/*
 * Holds two nullable strings defaulting to empty and a type defaulting to -1.
 */
package com.sina.ggt.httpprovider.data.matter

data class TuyereFocusBean(
        var columnCode: String? = "",
        var columnName: String? = "",
        var type: Int? = -1
)
