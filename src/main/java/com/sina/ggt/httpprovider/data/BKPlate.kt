package com.sina.ggt.httpprovider.data

data class BKPlate(
    val PlateEi: String = "", //ei
    val PlateRate: Double = 0.0,//版块涨跌幅  注：小数！
    val PlateCode: String = "",//板块代码
    val PlateName: String = "",//板块名称
    val TopEi: Int = 0,//领涨ei
    val TopRate: Double = 0.0,//领涨股涨跌幅
    val TopLsPri: Double = 0.0,//领涨股最新价
    val TopSecurityCode: String = "",//领涨股股票代码
    val market: String? = "",
    val TopSecurityName: String = ""//领涨股股票名称
){
    /**
     * PlateRate is a fraction, so times 100 gives a percent: 0.0235 becomes 2.35.
     */
    fun getFormatPlateRate(): Double{
        return PlateRate * 100
    }
    /**
     * TopRate is scaled by 100 the same way.
     */
    fun getFormatTopRate(): Double{
        return TopRate * 100
    }

}
