package com.sina.ggt.httpprovider.data.patternselect

/**
 * @param [shapeItems] 预测结果
 */
data class OneYearExpression(
        val result: List<HistoryItem> = emptyList(), //相似曲线
        val shapeItems: ShapeItems = ShapeItems() //预测结果
)
