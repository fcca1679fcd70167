package com.sina.ggt.httpprovider.data.diagnosis

/**
 * desc: 标签
 */
data class TagsModel(
        val code:String="",
        val name:String=""
)
