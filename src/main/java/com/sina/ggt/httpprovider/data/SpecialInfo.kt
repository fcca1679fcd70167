package com.sina.ggt.httpprovider.data

/**
 * A special (专题): its head picture and text, an optional video url and its themes with their
 * news.
 */
data class SpecialInfo(
    var themeName: String? = null,
    var introduction: String? = null,
    var imgUrl: String? = null,
    var url: String? = null,
    var themeNewsList: List<ThemeNews> = emptyList()
)
