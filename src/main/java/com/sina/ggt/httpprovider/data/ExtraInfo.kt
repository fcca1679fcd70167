/*
 * Immutable value holder for media, PDF, image and link fields, with list-like fields such as
 * stockList and instrumentList kept as single strings.
 */
package com.sina.ggt.httpprovider.data

/**
 * Only stockList ("") and isArticleVideo (0) have defaults, so every other value must be passed;
 * isArticleAudio is a String while isArticleVideo is an Int; equality and copy cover all 25
 * properties.
 */
data class ExtraInfo(
    val appImageUrlList: String,
    val articleAudio: String,
    val articleVideo: String,
    val audioDuration: String,
    val audioImg: String,
    val audioSource: String,
    val bgImageUrl: String,
    val circleNewsId: String,
    val dataType: String,
    val imageUrl: String,
    val instrumentList: String,
    val isArticleAudio: String,
    val listImageUrl: String,
    val newsAESId: String,
    val pdfName: String,
    val pdfUrl: String,
    val stockList: String? = "",
    val url: String,
    val videoDuration: String,
    val videoImg: String,
    val videoSource: String,
    val wenzhangpeitu: String,
    val newsAD : BannerData?,
    val titleHiddenStatus : String? ,
    val isArticleVideo: Int? = 0
)
