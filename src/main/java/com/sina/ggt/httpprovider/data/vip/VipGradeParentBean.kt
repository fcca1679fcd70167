/*
 * Groups a VIP level and its name with the goods options under it.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipGradeParentBean(
        var name: String? = null,
        val vipLevel: Int? = null,
        val goods: List<VipGradeChildBean>? = null
)
