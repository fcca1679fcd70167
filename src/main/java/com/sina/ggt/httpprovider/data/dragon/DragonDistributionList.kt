/*
 * One product row with a change rate, two net flows and a ratio; prodName and hyRatio stay
 * reassignable.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonDistributionList(val prodCode: String? = "",
var prodName: String? = "",
val pxChangeRate: Double? = 0.0,
val oneNetFlow: Double? = 0.0,
val fiveNetFlow: Double? = 0.0,
var hyRatio: Double? = 0.0)
