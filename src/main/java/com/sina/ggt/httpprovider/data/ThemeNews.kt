/*
 * Titled list of theme news items with mutable paging state, starting at page 1, size 4.
 */
package com.sina.ggt.httpprovider.data

data class ThemeNews(
    val columnTitle: String?,
    var themeDetailList: List<ThemeNewsInfo>
) {
    var pageNumber = 1
    var pageSize = 4
    var hasNext: Boolean = false
}
