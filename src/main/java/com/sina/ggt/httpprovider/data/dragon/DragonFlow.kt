/*
 * Holds nullable super, large, middle and small single values for one calculation cycle, plus a
 * mutable selection flag that starts as false.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonFlow(

        /**
         * 计算周期
         */
        val calculateCycle: Int? = null,
        val superSingle: Double? = null,
        val largeSingle: Double? = null,
        val middleSingle: Double? = null,
        val smallSingle: Double? = null,
        /**
         * 是否被选中
         */
        var isSelect: Boolean? = false
)
