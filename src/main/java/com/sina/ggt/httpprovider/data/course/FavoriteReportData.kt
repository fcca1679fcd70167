/*
 * Mutable holder for a favorited course or room's numbers, names, code and title, with isLive
 * defaulting to false.
 */
package com.sina.ggt.httpprovider.data.course

data class FavoriteReportData(
        var isLive: Boolean = false,
        var courseNo: String? = null,
        var courseName: String? = null,
        var roomNo: String? = null,
        var roomName: String? = null,
        var code: String? = null,
        var title: String? = null
)
