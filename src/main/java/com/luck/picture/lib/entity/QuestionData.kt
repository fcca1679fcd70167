package com.luck.picture.lib.entity

/**
 * 问卷数据类
 */
class QuestionData(// 问题文本
    var text: String, // 所属组（分类）
    var group: Int, // 在该组中的序号
    var index: Int, // 问题类型
    var type: Int
) {
    /**
     * Selection state; false when the object is created.
     */
    var isChecked: Boolean = false // 是否被选中
}
