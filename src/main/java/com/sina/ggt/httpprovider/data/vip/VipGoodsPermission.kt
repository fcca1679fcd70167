/*
 * Holds a nullable permission flag, so null, true and false stay distinct.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipGoodsPermission(
        val isGoodsPermission: Boolean? = null
)
