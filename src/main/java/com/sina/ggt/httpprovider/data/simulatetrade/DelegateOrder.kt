/*
 * Holds one order entry with optional prices, counts and times, and derives a display label from
 * its numeric tradeStatus.
 */
package com.sina.ggt.httpprovider.data.simulatetrade

data class DelegateOrder(
    val createTime: Long?,//创建时间
    val dealNum: Int?,//成交数量
    val dealPrice: Double?,//成交价格
    val dealTime: Long?,//成交时间
    val id: String,//委托ID
    val market: String,//市场类型
    val planTradeNum: Int?,//委托数量
    val planTradePrice: Double?,//委托价格
    val stockCode: String?,//股票代码
    val stockName: String?,//股票名称
    val tradeStatus: Int,//交易状态,0委托中,1已成交,2主动撤销,3系统撤销,4部分成交
    val tradeWay: Int,//交易方向
    val updateTime: Long//更新时间
) {
    /**
     * Codes outside 0 to 4, such as 5, give an empty string rather than an error.
     */
    val tradeStateText: String
        get() = when (tradeStatus) {
            0 -> "委托中"
            2 -> "主动撤销"
            3 -> "系统撤销"
            1 -> "已成交"
            4 -> "部分成交"
            else -> ""
        }

}
