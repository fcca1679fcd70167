/*
 * Pairs a token with a vipLevel; both fields are mutable and nullable.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipUpgradeRequest(
    var token: String? = null,
    var vipLevel: Int? = null
)
