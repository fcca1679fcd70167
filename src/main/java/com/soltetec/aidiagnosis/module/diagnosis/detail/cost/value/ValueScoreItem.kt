/*
 * Holds a label and a nullable float score that is read back as an Int.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value

/**
 * @desc 一项价值评分（名称 + 分值）。
 */
data class ValueScoreItem(
    private var name: String = "",
    private var score: Float? = 0f,
) {
    fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    /**
     * Truncates toward zero, so 59.9 gives 59 and -1.5 gives -1, while null gives 0.
     */
    fun getScore(): Int {
        return score?.toInt() ?: 0
    }

    fun setScore(score: Float?) {
        this.score = score
    }
}
