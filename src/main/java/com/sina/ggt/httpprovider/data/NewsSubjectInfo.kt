/*
 * Groups a news topic's code, icon and name with its NewsInfo items.
 */
package com.sina.ggt.httpprovider.data

data class NewsSubjectInfo(
    val code: String,  //专题code
    val imageUrl: String,  //专题图标
    val name: String,  //专题名称
    var themeDetailList: List<NewsInfo>
)
