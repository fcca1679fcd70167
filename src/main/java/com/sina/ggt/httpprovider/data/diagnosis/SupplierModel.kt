/*
 * Holds one related-party trading record for a security, where tradingValue stays null unless an
 * amount is given.
 */
package com.sina.ggt.httpprovider.data.diagnosis

import java.math.BigDecimal

data class SupplierModel(
        val secuCode: String = "",
        val  secuAbbr:String = "",
        val endDate:String="",
        val relatedPartyName :String = "",     //关联方名称
        val relatedPartyAttributeName:String="", //关联方属性
        val targetName: String = "",
        val tradingValue :BigDecimal? = null
)
