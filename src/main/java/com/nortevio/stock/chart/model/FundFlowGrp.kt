/*
 * Immutable record of one period of fund flow, whose helpers turn the nullable values into label
 * text.
 */
package com.nortevio.stock.chart.model

import java.text.DecimalFormat

/**
 * 主力资金一个周期的数据：netAmount 为主力净额，netProportion 为净额占成交额的比例（%）。
 */
data class FundFlowGrp(
    val feedTimestamp: Long? = null,
    val netAmount: Double? = null,
    val netProportion: Double? = null
) {
    fun getNet(): String {
        // A null amount shows "--"; otherwise two decimals, e.g. -5000 gives "净额:-5000.00".
        return "净额:${if (netAmount == null) "--" else DecimalFormat("0.00").format(netAmount)}"
    }

    fun getProportion(): String {
        // The percent sign follows a real value only.
        return "占比:${if (netProportion == null) "--" else DecimalFormat("0.00").format(netProportion) + "%"}"
    }
}
