/*
 * Holds a user's profile and purchase-state fields, each nullable and null by default; only
 * goodsName can be reassigned.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipTabUserInfoBean(
    val avatar: String? = null,
    val nickName: String? = null,
    var goodsName: String? = null,
    val isBought: Boolean? = null,
    val goodsIsOnGoing: Boolean? = null,
    val isCanUpgrade: Boolean? = null
)
