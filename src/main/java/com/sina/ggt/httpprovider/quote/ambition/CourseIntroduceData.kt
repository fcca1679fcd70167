package com.sina.ggt.httpprovider.quote.ambition

/**
 * 课程介绍
 */
data class CourseIntroduceData(
        val bgImageUrl: String? = null,
        val title: String? = null,
        val introduce: String? = null,
        val totalNum: String? = null
)
