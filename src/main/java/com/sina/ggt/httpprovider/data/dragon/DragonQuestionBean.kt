package com.sina.ggt.httpprovider.data.dragon

/**
 * 选择题
 */
data class DragonQuestionBean(
        /**
         * 问题序号
         */
        var number: Int = 0,
        var title: String? ="",
        /**
         * true 单选 false 多选
         */
        var isOnlyOne: Boolean = true,
        /**
         * 选项
         */
        var options: List<ItemOptionBean>? = null
)
