package com.sina.ggt.httpprovider.data

data class BKFinance(
    val PlateEi: String = "", //ei
    val PlateRate: Double = 0.0,//版块涨跌幅  注：小数！
    val NetMaxOrd: Double = 0.0,//净流入最大个股排名
    val NetMainIn: Double = 0.0,//净主力流入  单位：元
    val MainIn: Double = 0.0,//主力流入  单位：元
    val MainOut: Double = 0.0,//主力流出  单位：元
    val SecurityCode: String = "",//股票代码
    val SecurityName: String = "--",//股票名称
    val market: String? = ""
){
    /**
     * 将单位转换为亿
     */
    fun getFormatMainIn(): Double{
        // Converts NetMainIn from yuan to units of 100,000,000 yuan, e.g. 250,000,000 becomes 2.5.
        return NetMainIn/100000000.0
    }
}
