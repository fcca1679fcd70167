package com.sina.ggt.httpprovider.data

/*** 高价简报内容*/
data class OfficialContent(
    var content: String? = "",
    var link: String? = "",
    var title: String? = ""


)
