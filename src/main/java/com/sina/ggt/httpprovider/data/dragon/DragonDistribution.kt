/*
 * Holds a total, a trade day and two item lists; only maxSixlist is reassignable.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonDistribution(val total: String? = "",
val tradeDay: String? = null,
val list: List<DragonDistributionList>? =  null,
var maxSixlist:List<DragonDistributionList>?=null)
