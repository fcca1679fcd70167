package com.soltetec.aidiagnosis.widget.capitalview.funding.flow

import com.soltetec.aidiagnosis.util.NumberFormatUtil

/**
 * Builds a [FlowMarkBean] for each data point,
 * including the formatted main fund flow value (with the given unit label) and DDX value.
 */
fun buildMarkBeans(
    xList: List<String>,
    yLeftList: List<Double>,
    yRightList: List<Double>,
    unit: String
): List<FlowMarkBean> {
    // Both y lists are read by xList's index, so each must be at least as long as xList or this
    // throws.
    return xList.mapIndexed { index, time ->
        FlowMarkBean().apply {
            xTime = time
            // Zero counts as inflow.
            mainTitle = if (yLeftList[index] >= 0) {
                "主力资金净流入: "
            } else {
                "主力资金净流出: "
            }
            mainValue = NumberFormatUtil.formatTwoDecimals(yLeftList[index]) + unit
            ddxTitle = "DDX: "
            ddxValue = NumberFormatUtil.formatTwoDecimals(yRightList[index])
        }
    }
}
