/*
 * Pairs a location string with the list of VIP level groups.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipGradeWrapper(
        val location: String? =null,
        val vips: List<VipGradeParentBean>? =null
)
