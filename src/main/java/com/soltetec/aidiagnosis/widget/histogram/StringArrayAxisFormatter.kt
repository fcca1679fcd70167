/*
 * Formats an axis value as the label at its index, appending suffix only to the last label and
 * returning "" for values that fail the index check.
 */
package com.soltetec.aidiagnosis.widget.histogram

import android.text.TextUtils

import com.github.mikephil.charting.b.e_2

import kotlin.math.roundToInt

/**
 * 自定义轴标签
 */
class StringArrayAxisFormatter() : e_2 {
    // 存储标签
    private var labels: Array<String?> = arrayOfNulls(0)

    // 存储后缀文本
    private var suffix = ""

    // 标签数量
    private var labelCount = 0

    constructor(labels: Collection<String?>?, showText: String) : this() {
        // 初始化标签和后缀
        labels?.let { setLabels(it.toTypedArray()) }
        if (!TextUtils.isEmpty(showText)) {
            suffix = showText
        }
    }

    /**
     * 设置标签数组
     */
    private fun setLabels(newLabels: Array<String?>?) {
        // A null array becomes an empty one, so labelCount is 0 and every value fails the index
        // check.
        labels = newLabels ?: arrayOfNulls(0)
        labelCount = labels.size
    }

    /**
     * 将索引位置转换为字符串标签
     */
    override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String? {
        // 取整获取标签索引
        val intValue = value.roundToInt()
        // 校验索引有效性
        if (intValue >= 0 && intValue < labelCount && intValue == value.toInt()) {
            // 最后一个标签添加后缀
            return if (intValue == labelCount - 1) {
                // The index is accepted when rounding and truncation agree: with 3 labels and
                // suffix "%", 2.2 gives labels[2] plus "%" and 1.0 gives labels[1], while 1.6 and
                // 3.0 give "".
                labels[intValue] + suffix
            } else {
                labels[intValue]
            }
        }
        return ""
    }
}
