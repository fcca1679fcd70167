package com.sina.ggt.httpprovider.quote.ambition

/**
 * 课程视频片段
 */
data class CoursePartBean(
        val title: String? = null,
        val videoUrl: String? = null
)
