/*
 * Mutable data holder with nullable course, sub and room numbers, a type defaulting to 0, and
 * report data.
 */
package com.sina.ggt.httpprovider.data.course

data class AddFavoriteCourseData
(

        var courseNo: String? = null,
        var subNo: String? = null,
        var roomNo: String? = null,
        var type: Int = 0,
        var reportData: FavoriteReportData? = null
)
