/*
 * Builds the six value-score rows in a fixed order: profitability, solvency, operation, growth,
 * cash flow and valuation. The rows come either from a ValueMarkBean or from a placeholder list
 * where every score is -1. The object also turns an integer score into a star rating in half
 * steps.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value

import com.sina.ggt.httpprovider.data.diagnosis.ValueMarkBean

object ValueScoreUtils {

/**
 * @desc 将 [ValueMarkBean] 各项评分映射为 [ValueScoreItem] 列表，缺失项记为 0。
 */
@JvmStatic fun fromValueMarkBean(bean: ValueMarkBean): MutableList<ValueScoreItem> {
    val items = mutableListOf<ValueScoreItem>()
    items.add(ValueScoreItem().apply {
        setName("盈利能力")
        // A missing field becomes 0, so it cannot be told apart from a real zero score, and both
        // rate 0 stars.
        setScore(bean.profitAbility?.toFloat() ?: 0f)
    })
    items.add(ValueScoreItem().apply {
        setName("偿债能力")
        setScore(bean.debtPayingAbility?.toFloat() ?: 0f)
    })
    items.add(ValueScoreItem().apply {
        setName("营运能力")
        setScore(bean.operationAbility?.toFloat() ?: 0f)
    })
    items.add(ValueScoreItem().apply {
        setName("成长能力")
        setScore(bean.growthAbility?.toFloat() ?: 0f)
    })
    items.add(ValueScoreItem().apply {
        setName("现金流")
        setScore(bean.cashFlow?.toFloat() ?: 0f)
    })
    items.add(ValueScoreItem().apply {
        setName("估值水平")
        setScore(bean.appraisement?.toFloat() ?: 0f)
    })
    return items
}

/**
 * 各项评分均为 -1 的默认列表。
 */
@JvmStatic fun defaultValueScoreItems(): MutableList<ValueScoreItem> {
    // Here -1 marks missing data. getScore returns -1 and scoreToRating falls through to its else
    // branch, so these rows rate 0 stars.
    val items = mutableListOf<ValueScoreItem>()
    items.add(ValueScoreItem().apply {
        setName("盈利能力")
        setScore(-1.0f)
    })
    items.add(ValueScoreItem().apply {
        setName("偿债能力")
        setScore(-1.0f)
    })
    items.add(ValueScoreItem().apply {
        setName("营运能力")
        setScore(-1.0f)
    })
    items.add(ValueScoreItem().apply {
        setName("成长能力")
        setScore(-1.0f)
    })
    items.add(ValueScoreItem().apply {
        setName("现金流")
        setScore(-1.0f)
    })
    items.add(ValueScoreItem().apply {
        setName("估值水平")
        setScore(-1.0f)
    })
    return items
}

/**
 * 将评分映射为星级（步长 0.5）：
 * 1-9→0.5, 10-19→1.0, 20-29→1.5, 30-39→2.0, 40-49→2.5, 50-59→3.0, 60-69→3.5, 70-79→4.0, 80-89→4.5, 90-100→5.0，其余为 0
 */
@JvmStatic fun Int.scoreToRating(): Float {
    // Only scores from 1 to 100 earn stars; 0, negative values and anything above 100 give 0. For
    // example, a stored 59.9 becomes 59 in getScore and maps to 3.0 here, while 9 gives 0.5.
    return when (this) {
        in 1..9 -> 0.5f
        in 10..19 -> 1.0f
        in 20..29 -> 1.5f
        in 30..39 -> 2.0f
        in 40..49 -> 2.5f
        in 50..59 -> 3.0f
        in 60..69 -> 3.5f
        in 70..79 -> 4.0f
        in 80..89 -> 4.5f
        in 90..100 -> 5.0f
        else -> 0f
    }
}

}
