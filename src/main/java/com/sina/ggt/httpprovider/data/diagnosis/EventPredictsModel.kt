/*
 * Carries a security's code, name and four forecast series (revenue, net profit, ROE, EPS), all
 * built from one shared row type.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class EventPredictsModel (
    val secuCode:String = "",
    val secuAbbr:String = "",
    val operatingReenue:List<OperatingReenueModel>? = null,//营业总收入
    val netProfit:List<OperatingReenueModel>? =null, //净利润
    val roe:List<OperatingReenueModel>? = null,  // 净资产收益率
    val eps:List<OperatingReenueModel>? = null //  每股收益

)
