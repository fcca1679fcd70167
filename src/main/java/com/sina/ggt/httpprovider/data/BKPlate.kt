/*
 * Holds one plate and its leading stock. Gson maps the capitalized JSON keys onto the camel-case
 * fields, while the unannotated market field is read under its own name.
 */
package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

data class BKPlate(
    @SerializedName("PlateEi") val plateEi: String = "", //ei
    @SerializedName("PlateRate") val plateRate: Double = 0.0,//版块涨跌幅  注：小数！
    @SerializedName("PlateCode") val plateCode: String = "",//板块代码
    @SerializedName("PlateName") val plateName: String = "",//板块名称
    @SerializedName("TopEi") val topEi: Int = 0,//领涨ei
    @SerializedName("TopRate") val topRate: Double = 0.0,//领涨股涨跌幅
    @SerializedName("TopLsPri") val topLsPri: Double = 0.0,//领涨股最新价
    @SerializedName("TopSecurityCode") val topSecurityCode: String = "",//领涨股股票代码
    val market: String? = "",
    @SerializedName("TopSecurityName") val topSecurityName: String = ""//领涨股股票名称
){
    /**
     * Turns the fraction into a percent on each read, so 0.0125 gives 1.25.
     */
    val formatPlateRate: Double
        get() = plateRate * 100
    val formatTopRate: Double
        get() = topRate * 100

}
