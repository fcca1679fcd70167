/*
 * Mutable holder for a subject and column entry; strings default to empty, and autoPush and status
 * default to -1.
 */
package com.sina.ggt.httpprovider.data.matter

data class TuyereFocusData(
    var image: String? = "",
    var subjectCode: String? = "",
    var subjectName: String? = "",
    var columnCode: String? = "",
    var columnName: String? = "",
    var userName: String? = "",
    var autoPush: Int? = -1,
    var status: Int? = -1
)
