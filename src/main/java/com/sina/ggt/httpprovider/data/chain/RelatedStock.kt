/*
 * Holds one related stock and turns its raw fields into display values. The bull and bear flags
 * choose a label and a two-color pair. The numeric trend code chooses a tag text and its own color
 * pair. Nullable text fields fall back to a "- -" placeholder, and the stock field, which can be
 * set after construction, supplies the name and price.
 */
package com.sina.ggt.httpprovider.data.chain

import android.graphics.Color
import com.lorneza.data.Stock

/**
 *@desc：相关标的bean
 */
data class RelatedStock(
    val symbol: String? = null,
    val market: String? = null,
    val name: String? = null,
    val connectionStatement: String? = null,
    val isBull: Boolean? = null,
    val isBear: Boolean? = null,
    val trend: Number? = null,
    val industry: String? = null,
    val diagnosisScore: Number? = null,
    var stock: Stock? = null,
    var hasExpand: Boolean? = false
) {
    /**
     * Tag texts for the four trend codes, the bull and bear labels, and the suffix that turns a
     * market code into an exchange code.
     */
    companion object {
        private const val T_POSITION = "持仓"
        private const val T_BRACE = "支撑"
        private const val T_WAIT_AND_SEE = "观望"
        private const val T_PRESSURE = "压力"
        private const val BULL = "牛"
        private const val BEAR = "熊"
        private const val EXCHANGE_SUFFIX = "A"
    }

    /**
     * 是否展示牛熊标签
     */
    fun isShowBullOrBear(): Boolean {
        // A flag counts only when it is exactly true, so null behaves like false.
        return isBull == true || isBear == true
    }

    //市场
    private fun parseMarket(): String {
        return market?.toUpperCase() ?: ""
    }

    //交易所
    private fun parseExchange(): String {
        // For example, market "sh" gives "SHA", and a null market gives an empty string.
        return market?.toUpperCase()?.let { it + EXCHANGE_SUFFIX } ?: ""
    }

    /**
     * 牛熊文案的颜色值
     */
    fun getBullOrBearColorArray(): IntArray {
        // A white pair means no label. If both flags are true, the bull pair wins because isBull
        // is checked first.
        return if (isBull != true && isBear != true) {
            intArrayOf(Color.WHITE, Color.WHITE)
        } else {
            if (isBull == true) {
                intArrayOf(Color.parseColor("#FF3A28"), Color.parseColor("#FF8A62"))
            } else {
                intArrayOf(Color.parseColor("#0086FF"), Color.parseColor("#00C0FF"))
            }
        }
    }

    /**
     * 牛、熊文案
     */
    fun getBullOrBearStr(): String {
        return if (isBull != true && isBear != true) {
            ""
        } else {
            // Bull is checked first here too, so a stock flagged both ways shows BULL.
            if (isBull == true) BULL else BEAR
        }
    }

    /**
     * 获取关联标签的颜色（整形数组）
     */
    fun getTrendColorArray(): IntArray {
        // The trend is truncated to Int, so 2.7 acts as code 2; a null trend becomes Int.MIN_VALUE
        // and falls to the white default.
        return when (trend?.toInt() ?: Int.MIN_VALUE) {
            1 -> {
                intArrayOf(Color.parseColor("#8846F5"), Color.parseColor("#D676FF"))
            }
            2 -> {
                // Code 2 reuses the bull color pair.
                intArrayOf(Color.parseColor("#FF3A28"), Color.parseColor("#FF8A62"))
            }
            3 -> {
                intArrayOf(Color.parseColor("#00B474"), Color.parseColor("#3CE5A9"))
            }
            4 -> {
                intArrayOf(Color.parseColor("#FB9D1F"), Color.parseColor("#FFC520"))
            }
            else -> {
                intArrayOf(Color.WHITE, Color.WHITE)
            }
        }
    }

    /**
     * 关联标签文字
     */
    fun getTrendStr(): String {
        // Same codes as the colors: 1 to T_PRESSURE, 2 to T_POSITION, 3 to T_WAIT_AND_SEE, 4 to
        // T_BRACE, and anything else gives an empty string.
        return when (trend?.toInt() ?: Int.MIN_VALUE) {
            1 -> {
                T_PRESSURE
            }
            2 -> {
                T_POSITION
            }
            3 -> {
                T_WAIT_AND_SEE
            }
            4 -> {
                T_BRACE
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 获取关联性陈述（做了空值处理）
     */
    fun getConnectionStatementNotNull(): String {
        return connectionStatement ?: "- -"
    }

    /**
     * 所属行业（做了空值处理）
     */
    fun getIndustryNotNull(): String {
        return industry ?: "- -"
    }

    /**
     * 标的名称
     */
    fun getStockName(): String {
        // Reads the attached stock rather than the name field, so it shows the placeholder until
        // stock is set.
        return stock?.name ?: "- -"
    }

    /**
     * 标的价格
     */
    fun getLastPrice(): String {
        return stock?.dynaQuotation?.lastPrice.toStrNotNull()
    }

    /**
     * 标的诊股分
     */
    fun getDiagnosisScoreStr(): String {
        return diagnosisScore.toStrNotNull(scale = 0)
    }
}
