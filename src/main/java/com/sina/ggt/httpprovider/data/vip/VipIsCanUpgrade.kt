package com.sina.ggt.httpprovider.data.vip

/**
 * upgrade defaults to null, so a missing value stays distinct from false.
 */
data class VipIsCanUpgrade (
    /**
     * 是否可以升级 true 可以
     */
    val upgrade: Boolean? = null)
