/*
 * Holds one group's identity, timing and increase figures; groupName and simulationId can be
 * reassigned, and the rest are fixed once constructed.
 */
package com.sina.ggt.httpprovider.data.dragon

/**
 * Only simulationId is non-nullable and defaults to 0; every other field accepts null.
 */
data class DragonExclusiveBean(val groupId: String? = "",
                               var groupName: String? = "",
                               val createTime: Long? = 0,
                               val adjust: Boolean? = null,
                               val tradeDay: Int? = null,
                               val updateTime: Long? = 0,
                               val increase: Double? = null,
                               val toNowIncrease: Double? = null,
                               var simulationId:Long =0)
