/*
 * Top special topic with its code, image, name, news list and the integer fields isBindNews and
 * type.
 */
package com.sina.ggt.httpprovider.data

data class TopSpecialInfo(
    val code: String?,
    val imageUrl: String,
    val name: String,
    val themeDetailList: List<NewsInfo>,
    val isBindNews: Int,
    val type: Int
)
