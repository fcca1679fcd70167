package com.sina.ggt.httpprovider.data

/**
 * @comment 热门板块涨跌幅最大的股票排行
 */
data class HotPlateMaxUp(
        val maxUpInstru: String = "",//令号
        val maxUpExchang: String = "",// 交易所
        val maxUpValue: Double = 0.00,//最高涨跌值
        val maxUp: Double = 0.00,// 百分比涨跌值*100
        val maxUpInstruName: String = "",//涨跌股名
        val maxUpLastPrice: Double = 0.00// 最高涨跌股最新价格
) {
    /**
     * Scales maxUpValue, not maxUp, by 100: 0.05 becomes 5.0.
     */
    val formatProfit get() = maxUpValue * 100
}
