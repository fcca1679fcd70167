package com.sina.ggt.httpprovider.quote.ambition

/**
 * 首页视频课程
 */
data class IndexAmbitionCourse(
        val courseIntroduceData: CourseIntroduceData? = null,
        val partFirst: CoursePartBean? = null,
        val partSecond: CoursePartBean? = null,
        val partThird: CoursePartBean? = null
)
