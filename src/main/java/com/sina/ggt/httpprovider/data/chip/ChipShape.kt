/*
 * Holds statistics for one chip shape on a trade date and maps the shape name to a numeric code
 * from 1 to 6.
 */
package com.sina.ggt.httpprovider.data.chip

/**
 * 筹码形态
 */
data class ChipShape(

    val tradeDate: Long? = null,

    val shapes:String? = null,// 形态名称：低位锁定 低位密集 低位震荡 双峰密集 高位震荡 高位密集

    val stockNum:Int? = null,// 股票个数

    val change:Int? = null,

    val dayRiseP5:Double? = null,//t日起涨后第5日的涨幅

    val dayWinRateMean5:Double? = null,//平均处于盈利状态的股票比例

    val dayRiseP10:Double? = null,

    val dayWinRateMean10:Double? = null
) {

    fun getShapeTypeCode(): Int {
        // A null or unknown name falls back to 1, so 高位密集 gives 4 and an unlisted name gives 1.
        return SHAPE_MAP[shapes] ?: 1
    }

    companion object {
        private val SHAPE_MAP = mapOf(
                "低位锁定" to 1,
                "低位密集" to 2,
                "双峰密集" to 3,
                "高位密集" to 4,
                "低位震荡" to 5,
                "高位震荡" to 6
        )
        fun getShapeIdx(shapeName:String): Int {
            // Zero-based index: 双峰密集 gives 3 - 1 = 2, and an unknown name gives 0.
            return (SHAPE_MAP[shapeName] ?: 1) - 1
        }

    }
}
