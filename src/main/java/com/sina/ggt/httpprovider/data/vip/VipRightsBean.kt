/*
 * Carries a single rights string, which stays null when absent.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipRightsBean(
    val rights: String? = null
)
