package com.sina.ggt.httpprovider.data.patternselect

/**
 * 选股战法实体
 */
data class PatternIntroduceItem(
        val content: String = "",
        val createTime: Long = 0L,
        val id: Int = 0,
        val libraryCode: String = "",
        val updateTime: Long = 0L
)
